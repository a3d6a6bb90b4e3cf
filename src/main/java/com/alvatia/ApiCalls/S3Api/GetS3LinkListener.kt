/*
 * Callback pair for an image upload parameters request: model or failure.
 */
package com.alvatia.ApiCalls.S3Api

import com.alvatia.model.S3ImageParamsResponseModel

interface GetS3LinkListener {
    fun onSuccess(model: S3ImageParamsResponseModel)
    fun onFail(throwable: Throwable)
}
