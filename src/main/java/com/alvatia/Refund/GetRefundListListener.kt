/*
 * Callback for a refund list request, carrying a GenericResponse or the error.
 */
package com.alvatia.Refund

import com.alvatia.model.GenericResponse

interface GetRefundListListener
{
    fun onSuccess(genericResponse: GenericResponse)
    fun onFail(throwable: Throwable)
}
