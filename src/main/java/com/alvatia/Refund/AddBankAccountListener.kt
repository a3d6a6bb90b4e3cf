/*
 * Receives the reply or the error of RefundUtils.addBankAccount.
 */
package com.alvatia.Refund

import com.alvatia.model.GenericResponse

interface AddBankAccountListener {
    fun onSuccess(genericResponse: GenericResponse)
    fun onFail(throwable: Throwable)
}
