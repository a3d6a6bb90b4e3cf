package com.alvatia.util

import com.alvatia.AppTestRunner
import com.alvatia.Screens
import com.alvatia.dagger.module.NetworkModule
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import java.io.IOException

@RunWith(AppTestRunner::class)
@LazyApplication(LazyLoad.ON)
class RxErrorHandlingCallAdapterFactoryTest {

    interface Api {
        @GET("/get_orders")
        fun orders(): Observable<Map<String, Any>>

        @GET("/get_gift_cards")
        fun giftCards(): Single<Map<String, Any>>
    }

    private fun api(answer: (okhttp3.Request) -> Response): Api {
        val client = OkHttpClient.Builder().addInterceptor { chain -> answer(chain.request()) }.build()
        return Retrofit.Builder().baseUrl("http://localhost/").client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .build().create(Api::class.java)
    }

    @Test
    fun httpFailureKeepsUrlAndResponse() {
        val api = api { request ->
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(500).message("Server Error")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build()
        }
        val error = api.orders().test().errors().single() as RetrofitException
        assertEquals("http://localhost/get_orders", error.url)
        assertEquals(500, error.response!!.code())
    }

    @Test
    fun ioFailureBecomesNetworkErrorAndOthersUnexpected() {
        val network = api { throw IOException("offline") }.orders().test().errors().single() as RetrofitException
        assertNull(network.response)
        assertTrue(network.cause is IOException)
        val bare = api { throw IOException() }.orders().test().errors().single() as RetrofitException
        assertTrue(bare.cause is IOException)

        val unexpected = api { request ->
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "5")).build()
        }.orders().test().errors().single() as RetrofitException
        assertNull(unexpected.response)
        assertTrue(unexpected.cause !is IOException)
    }

    @Test
    fun theAppsRetrofitWrapsObservableAndSingleErrorsAndLogsNoBodies() {
        Screens.boot()
        val module = NetworkModule()
        val logger = module.provideOkHttpClient().interceptors().filterIsInstance<HttpLoggingInterceptor>().single()
        assertEquals(HttpLoggingInterceptor.Level.NONE, logger.level)

        val offline = OkHttpClient.Builder().addInterceptor { throw IOException("offline") }.build()
        val api = module.provideRetrofit(module.provideGson(), offline).create(Api::class.java)
        assertTrue(api.orders().test().errors().single() is RetrofitException)
        assertTrue(api.giftCards().test().errors().single() is RetrofitException)
    }
}
