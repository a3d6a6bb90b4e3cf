/*
 * Builds the networking stack from a lenient Gson and one OkHttpClient carrying the encryption,
 * logging and Stetho interceptors with two-minute timeouts. Two Retrofit instances share both and
 * are told apart by @Named("default") and @Named("cms"), each taking its base URL from a system
 * property with a fallback. ProductClient is created only from the default instance.
 */
package com.alvatia.dagger.module

import android.content.pm.ApplicationInfo
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.alvatia.App
import com.alvatia.client.ProductClient
import com.alvatia.util.EncryptionInterceptor
import com.alvatia.util.LenientGsonFactory
import com.alvatia.util.RxErrorHandlingCallAdapterFactory

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule {

    /**
     * The logging interceptor is kept as a field so that provideOkHttpClient can set its level
     * just before the client is built.
     */
    internal var interceptor = HttpLoggingInterceptor()

    @Provides
    @Singleton
    internal fun provideGson(): Gson {
        // Lenient parsing lets Gson accept slightly malformed JSON, such as unquoted names or
        // single-quoted strings, instead of failing.
        return GsonBuilder()
                .setLenient()
                .create()

    }

    @Provides
    @Singleton
    internal
    fun provideOkHttpClient(): OkHttpClient {
        // Bodies carry OTPs, card and bank details, so they are logged only by a debuggable build.
        val debuggable = App.appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        interceptor.setLevel(if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
        // Application interceptors run in the order they were added, so logging sees the request
        // after EncryptionInterceptor handles it and the response before EncryptionInterceptor
        // does. Network interceptors run only once a connection exists and see the headers
        // actually sent.
        return OkHttpClient.Builder()
                .addInterceptor(EncryptionInterceptor())
                .addInterceptor(interceptor)
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .addNetworkInterceptor(StethoInterceptor())
                .addNetworkInterceptor { chain ->
                    val response = chain.proceed(chain.request())
                    response.code()
                    response
                }
                .build()
    }

    @Provides
    @Named("default")
    @Singleton
    internal fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit {
        // Retrofit uses the first factory that accepts a type, so order matters here.
        // GsonConverterFactory accepts every type and has to stay last among the converters, and
        // the plain RxJava2 adapter would take every Observable and Single from the error wrapper.
        return Retrofit.Builder()
                .baseUrl(System.getProperty("alvatia.api.url", "https://api.lendingapp.example"))
                .addConverterFactory(LenientGsonFactory(gson))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build()
    }

    @Provides
    @Named("cms")
    @Singleton
    internal fun provideRetrofitCms(gson: Gson, okHttpClient: OkHttpClient): Retrofit {
        // Shares the same Gson and client, so interceptors and timeouts match. Retrofit requires a
        // base URL that has a path to end in a slash, so an override of this property must keep
        // the trailing slash.
        return Retrofit.Builder()
                .baseUrl(System.getProperty("alvatia.cms.url", "https://api-euwest.graphcms.com/v1/YOUR_PROJECT_ID/"))
                .addConverterFactory(LenientGsonFactory(gson))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build()
    }

    @Provides
    @Singleton
    internal fun provideProductClient(@Named("default") retrofit: Retrofit): ProductClient {
        // Every ProductClient path begins with a slash, so it resolves against the host root and
        // drops any path the base URL carries.
        return retrofit.create(ProductClient::class.java)
    }
}
