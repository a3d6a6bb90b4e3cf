/*
 * Callback contract that receives either the server response or the error from an upload.
 */
package com.alvatia.util

import com.alvatia.model.GenericResponse

interface UploadAnything {
    fun onSuccess(genericResponse: GenericResponse)
    fun onFail(throwable: Throwable)
}
