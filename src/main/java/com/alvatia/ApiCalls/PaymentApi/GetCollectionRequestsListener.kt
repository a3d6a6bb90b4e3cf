/*
 * Callback contract for fetching collection requests, delivering the CollectionRequestModel or the
 * error.
 */
package com.alvatia.ApiCalls.PaymentApi

import com.alvatia.model.event.CollectionRequestModel

interface GetCollectionRequestsListener {
    fun onSuccess(collectionRequestModel: CollectionRequestModel)
    fun onFail(throwable: Throwable)
}
