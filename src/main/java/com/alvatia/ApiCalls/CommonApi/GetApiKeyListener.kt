/*
 * Callback pair that receives the parsed ApiKeyResponse on success or the error thrown by the
 * request.
 */
package com.alvatia.ApiCalls.CommonApi

interface GetApiKeyListener {
    fun onSuccess(apikey: ApiKeyResponse)
    fun onFail(throwable: Throwable)
}
