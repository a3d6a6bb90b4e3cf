package com.alvatia.util

import com.alvatia.model.GenericResponse

/**
 * Receives the outcome of a DoStuff upload: the server response, or the error.
 */
interface DoStuffListener {
    fun onSuccess(genericResponse: GenericResponse)
    fun onFail(throwable: Throwable)
}
