/*
 * Callback pair that receives either a GenericResponse on success or a non-null throwable on
 * failure.
 */
package com.alvatia.ApiCalls.CommonApi

import com.alvatia.model.GenericResponse

interface AcceptAgreementListener {
    fun onSuccess(genericResponse: GenericResponse)
    fun onFail(throwable: Throwable)
}
