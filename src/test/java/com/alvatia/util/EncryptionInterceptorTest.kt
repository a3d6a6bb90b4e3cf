package com.alvatia.util

import com.alvatia.App
import com.alvatia.AppTestRunner
import com.alvatia.Screens
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneOffset
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The request signing of EncryptionInterceptor (with Crypto), checked against HMACs computed here. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class EncryptionInterceptorTest {

    /** The request as the interceptor hands it on (nothing is sent). */
    private fun signed(request: Request): Request {
        var out: Request? = null
        OkHttpClient.Builder()
                .addInterceptor(EncryptionInterceptor())
                .addInterceptor { chain ->
                    out = chain.request()
                    Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build()
                }
                .build().newCall(request).execute().close()
        return out!!
    }

    private fun hmac(data: String, key: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
        return mac.doFinal(data.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    @Test
    fun signsTheSortedQueryOrTheBodyWithTheIssuedKeyAndLeavesSignInUnsigned() {
        Screens.boot()
        App.preferenceManager.apiKey = "5f2b9c"
        App.preferenceManager.phoneNumber = "9800000061"

        val get = signed(Request.Builder().url("http://127.0.0.1:9/get_orders?results=10&case=drawdown&q=a b:c").build())
        val stamp = get.header("RC-Timestamp")!!
        val sent = LocalDateTime.parse(stamp)
        assertTrue(Duration.between(sent, LocalDateTime.now(ZoneOffset.UTC)).abs() < Duration.ofMinutes(1))
        assertEquals("+919800000061", get.header("mobile"))
        assertEquals(Utils.getResourceId(), get.header("resource_id"))
        assertEquals(App.appVersion, get.header("app_version"))
        // Whole pairs sorted, then "%20" as "+" and ":" as "%3A"; keyed by the HMAC of the timestamp.
        assertEquals(hmac("/get_orders?case=drawdown&q=a+b%3Ac&results=10", hmac(stamp, "5f2b9c")), get.header("RC-HashV2"))

        val body = "{\"segment\":\"student\"} "
        val post = signed(Request.Builder().url("http://127.0.0.1:9/reset_user_segment")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build())
        val postStamp = post.header("RC-Timestamp")!!
        assertEquals(hmac(body.trim(), hmac(postStamp, "5f2b9c")), post.header("RC-HashV2"))

        val signIn = signed(Request.Builder().url("http://127.0.0.1:9/user_mobile_signup?mobile=9800000061&count=1").build())
        assertNull(signIn.header("RC-HashV2"))
        assertNull(signIn.header("mobile"))
    }
}
