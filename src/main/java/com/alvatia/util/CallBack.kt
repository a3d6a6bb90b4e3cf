package com.alvatia.util

/**
 * Result of an asynchronous call: the parsed response on success, or a message on failure.
 */
interface CallBack<T> {
    fun onSuccess(t: T)
    fun onFailure(message: String)
}
