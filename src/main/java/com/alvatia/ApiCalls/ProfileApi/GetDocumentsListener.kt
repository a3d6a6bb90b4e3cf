/*
 * Callback pair for a user documents request: parsed model or failure.
 */
package com.alvatia.ApiCalls.ProfileApi

import com.alvatia.model.event.UserDocumentsModel

interface GetDocumentsListener {
    fun onSuccess(model: UserDocumentsModel)
    fun onFail(throwable: Throwable)
}
