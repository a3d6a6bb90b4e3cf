package com.alvatia.util

import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RxErrorHandlingCallAdapterFactoryTest {

    interface Api {
        @GET("/get_orders")
        fun orders(): Observable<Map<String, Any>>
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
}
