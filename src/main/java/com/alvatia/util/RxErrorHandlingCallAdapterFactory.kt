/*
 * Makes RxJava 2 results from Retrofit report every failure as a RetrofitException. The factory
 * asks the standard RxJava2CallAdapterFactory for its adapter and wraps it in
 * RxCallAdapterWrapper. The wrapper adapts each call the same way, then routes any error through
 * asRetrofitException, which sorts it into an HTTP, network or unexpected error.
 */
package com.alvatia.util

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.io.IOException
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.HttpException
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RxErrorHandlingCallAdapterFactory : CallAdapter.Factory() {
    private val original: RxJava2CallAdapterFactory

    init {
        original = RxJava2CallAdapterFactory.create()
    }

    override fun get(returnType: Type?, annotations: Array<Annotation>?, retrofit: Retrofit): CallAdapter<*, *>? {
        return RxCallAdapterWrapper(retrofit, original.get(returnType, annotations, retrofit) as CallAdapter<Observable<Any>, Any>)
    }

    companion object {
        fun create(): CallAdapter.Factory {
            return RxErrorHandlingCallAdapterFactory()
        }

        class RxCallAdapterWrapper(val retrofit: Retrofit?, val wrapped: CallAdapter<Observable<Any>, Any>?) : CallAdapter<Observable<Any>, Any> {

            /**
             * Returns the wrapped adapter's response type so that Retrofit converts the body
             * exactly as it would without the wrapper.
             */
            override fun responseType(): Type? {
                return wrapped?.responseType()
            }

            override fun adapt(call: Call<Observable<Any>>?): Any {
                // Any error from the wrapped Observable or Single is replaced by a RetrofitException,
                // so subscribers see one error type.
                val adapted = wrapped?.adapt(call)
                // Single is tested first because its errors must be re-emitted with Single.error;
                // any other result is cast to Observable.
                if (adapted is Single<*>) return (adapted as Single<Any>).onErrorResumeNext(Function<Throwable, SingleSource<Any>> { throwable ->
                    Single.error(asRetrofitException(throwable))
                })
                return (adapted as Observable<Any>).onErrorResumeNext(Function<Throwable, ObservableSource<Any>> { throwable ->
                    Observable.error(asRetrofitException(throwable))
                })
            }

            fun asRetrofitException(throwable: Throwable): RetrofitException {
                // We had non-200 http error
                if (throwable is HttpException) {
                    // An HttpException carries the failed response, so the URL is read from the
                    // raw request that produced it.
                    val response: Response<*> = throwable.response()!!
                    return RetrofitException.httpError(response.raw().request().url().toString(),
                            response,
                            retrofit!!)
                }
                // A network error happened
                return if (throwable is IOException) {
                    RetrofitException.networkError(throwable)
                } else RetrofitException.unexpectedError(throwable)

                // We don't know what happened. We need to simply convert to an unknown error
            }
        }
    }
}
