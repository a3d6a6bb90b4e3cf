/*
 * Wraps every failure of a Retrofit call in one unchecked exception type, built through three
 * factory methods. An HTTP error keeps the URL, response and Retrofit instance, while network and
 * unexpected errors keep only the cause and message.
 */
package com.alvatia.util

import java.io.IOException
import retrofit2.Response
import retrofit2.Retrofit

class RetrofitException(message: String, val url: String?, val response: Response<*>?, exception: Throwable?, val retrofit: Retrofit?) : RuntimeException(message, exception) {

    companion object {

        fun httpError(url: String, response: Response<*>, retrofit: Retrofit): RetrofitException {
            // For example, a 404 whose message is Not Found gives "404 Not Found".
            val message = response.code().toString() + " " + response.message()
            return RetrofitException(message, url, response, null, retrofit)
        }

        fun networkError(exception: IOException): RetrofitException {
            return RetrofitException(exception.message ?: exception.toString(), null, null, exception, null)
        }

        fun unexpectedError(exception: Throwable): RetrofitException {
            return RetrofitException(exception.message ?: exception.toString(), null, null, exception, null)
        }
    }

}
