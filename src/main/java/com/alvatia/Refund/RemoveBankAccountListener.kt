/*
 * Receives the reply or the error of RefundUtils.removeBankAccount.
 */
package com.alvatia.Refund

import com.alvatia.model.GenericResponse

interface RemoveBankAccountListener
{
    fun onSuccess(genericResponse: GenericResponse)
    fun onFail(throwable: Throwable)
}
