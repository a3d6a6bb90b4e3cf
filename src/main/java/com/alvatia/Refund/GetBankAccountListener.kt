/*
 * Receives the parsed account list or the error from RefundUtils.getBankAccounts.
 */
package com.alvatia.Refund

interface GetBankAccountListener {
    fun onSuccess(bankResponse: BankResponse)
    fun onFail(throwable: Throwable)
}
