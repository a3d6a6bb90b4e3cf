/*
 * Adds headers to outgoing OkHttp requests and signs those whose URL matches none of a fixed set
 * of path fragments. intercept first percent-encodes '|' and ',' in a local copy of the URL. It
 * then maps that copy to a fragment and either passes the request on, adds a version or API-key
 * header, or builds an RC-HashV2 signature. The signature is two chained Crypto.getHmacSha256
 * calls: one of the UTC timestamp with the stored apiKey, then one of the normalized URL path or
 * the body text with that result. The timestamp that goes into the hash is the same value sent as
 * RC-Timestamp.
 */
package com.alvatia.util

import com.alvatia.App
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import timber.log.Timber
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Locale
import javax.inject.Inject

class EncryptionInterceptor: Interceptor {

    /**
     * Field-injected at the start of every intercept call; as a lateinit property it throws
     * UninitializedPropertyAccessException if read before any injection has run.
     */
    @Inject
    internal lateinit var preferencesManager: PreferencesManager

    /**
     * Each read formats the current UTC time to the second as yyyy-MM-dd'T'HH:mm:ss with no zone
     * suffix, so callers read it once and reuse the value for both header and hash.
     */
    private val time: String
        get() {
            val str = DateTime(DateTimeZone.UTC).toString(DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").withLocale(Locale.ENGLISH))
            return str
        }

    override fun intercept(chain: Interceptor.Chain): Response {

        // Injection must happen before the default branch reads preferencesManager; if
        // appComponent is null nothing is injected.
        App.appComponent?.inject(this)
        val request: Request = chain.request()

        // Only this local string is encoded; the outgoing request keeps its own URL, so the hash
        // covers the encoded form.
        var url = request.url().toString()
        var string: String
        if(url.contains(""))
            url = url.replace("|","%7C")

        if(url.contains(","))
            url = url.replace(",","%2C")

        // Branches are tested in order and the first match wins, so a URL containing both
        // "/app_number" and "master" maps to "/app_number".
        string = when{
            url.contains("/user_mobile_verify") -> {
                "/user_mobile_verify"
            }
            url.contains("/app_number") -> {
                "/app_number"
            }
            url.contains("/agent_login") -> {
                "/agent_login"
            }
            url.contains("/send_resource_otp") -> {
                "/send_resource_otp"
            }
            url.contains("/is_signup_or_login") -> {
                "/is_signup_or_login"
            }
            url.contains("/create_resource_password") -> {
                "/create_resource_password"
            }
            url.contains("/reset_agent_password") -> {
                "/reset_agent_password"
            }
            url.contains("/user_mobile_signup") -> {
                "/user_mobile_signup"
            }
            url.contains("/api/v2/tickets") -> {
                "/api/v2/tickets"
            }
            url.contains("master") -> {
                "master"
            }
            url.contains("/create_new_agent_user") -> {
                "/create_new_agent_user"
            }
            else -> ""
        }

        // Only the "/app_number" and "/api/v2/tickets" cases change the request; other listed
        // fragments pass it through unsigned, and anything unmatched is signed below.
        val newRequest = when(string){
            "/user_mobile_verify" -> {
                Timber.e("CASE DATA", "/user_mobile_verify")
                request
            }
            "/app_number" -> {
                Timber.e("CASE DATA", "/app_number")
                request.newBuilder().header("app_version", App.appVersion).build()
            }
            "/user_mobile_signup"->{
                Timber.e("CASE DATA", "/user_mobile_verify")
                request
            }
            "/reset_agent_password"->{
                Timber.e("CASE DATA", "/reset_agent_password")
                request
            }
            "/is_signup_or_login"->{
                Timber.e("CASE DATA", "/is_signup_or_login")
                request
            }
            "/agent_login"->{
                Timber.e("CASE DATA", "/agent_login")
                request
            }
            "/send_resource_otp" -> {
                Timber.e("CASE DATA", "/send_resource_otp")
                request
            }
            "/create_resource_password" -> {
                Timber.e("CASE DATA", "/create_resource_password")
                request
            }
            "master" -> {
                Timber.e("CASE DATA", "master")
                request
            }
            "/create_new_agent_user" -> {
                Timber.e("CASE DATA", "/is_signup_or_login")
                request
            }
            "/api/v2/tickets" -> {
                Timber.e("CASE DATA", "/api/v2/tickets")
                request.newBuilder().header("APIKEY", "YOUR_TICKETS_API_KEY").build()
            }
            else -> {
                Timber.e("CASE DATA", "Default")
                // A null body selects URL signing; any body, even an empty one, selects body
                // signing.
                if (request.body() == null) {
                    // GET requests are signed over the URL path and sorted query
                    val timeStamp: String = time
                    val hashWithTimeStamp: String = getHashWithTimeStamp(timeStamp, url)
                    request.newBuilder()
                            .header("mobile", preferencesManager.phoneNumber)
                            .header("RC-Timestamp", timeStamp.trim { it <= ' ' })
                            .header("resource_id", Utils.getResourceId())
                            .header("app_version", App.appVersion)
                            .header("RC-HashV2", hashWithTimeStamp.trim { it <= ' ' })
                            .build()
                } else {
                    // requests with a body are signed over the body content
                    val buffer = Buffer()
                    // Copies the body bytes into a separate buffer so its text can be hashed while
                    // the request keeps its body.
                    request.body()?.writeTo(buffer)
                    val strString = buffer.readUtf8()
                    val timeStamp = time
                    val hashWithTimeStamp = getHashWithTimeStampPOST(timeStamp, strString)
                    val builder = request.newBuilder()
                            .header("mobile", preferencesManager.phoneNumber)
                            .header("resource_id", Utils.getResourceId())
                            .header("RC-Timestamp", timeStamp.trim { it <= ' ' })
                            .header("app_version", App.appVersion)
                            .header("RC-HashV2", hashWithTimeStamp.trim { it <= ' ' })

                    builder.build()

                }
            }
        }
        return chain.proceed(newRequest)
        }

    /**
     * Second stage hashes the whole body text, trimmed of leading and trailing whitespace and
     * control characters, with the timestamp hash.
     */
    private fun getHashWithTimeStampPOST(timeStamp: String, body: String): String {
        var timeStampHash = ""
        try {
            // apiKey!! throws NullPointerException when no key is stored, and that is not among
            // the caught exceptions.
            timeStampHash = Crypto.getHmacSha256(timeStamp, preferencesManager.apiKey!!)
            Timber.e("HASH Time Stamp : $timeStamp", "")
            Timber.e("HASH Time Stamp Hash : $timeStampHash", "")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        }

        var path = ""
        var finalHash = ""
        try {
            Timber.e("HASHPOST Path ", "" + body)
            path = body
            finalHash = Crypto.getHmacSha256(path.trim { it <= ' ' }, timeStampHash.trim { it <= ' ' })

        } catch (e: UnsupportedEncodingException) {

            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {

            e.printStackTrace()
        } catch (e: InvalidKeyException) {

            e.printStackTrace()
        }

        Timber.e("HASH final Hash : $finalHash", "")

        return finalHash

    }

    /**
     * Builds the GET signature from the path and query only, so host and scheme do not affect the
     * hash.
     */
    private fun getHashWithTimeStamp(timeStamp: String, url: String): String {
        var timeStampHash = ""
        try {
            timeStampHash = Crypto.getHmacSha256(timeStamp, preferencesManager.apiKey!!)
            Timber.e("HASH Time Stamp", "" + timeStamp)
            Timber.e("HASH Time Stamp Hash", "" + timeStampHash)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        }

        var path = ""
        var finalHash = ""
        try {
            val newUrl = URL(url)
            path = newUrl.file
            if (url.contains("get_missing_chat")) {
                Timber.e("MISSING path", path)
            }
            if (path.contains("?")) {
                path = sortQueryParam(path).trim { it <= ' ' }
                Timber.e("HASH path", path)
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            // An unparsable URL yields an empty hash, which intercept still sends as RC-HashV2.
            return ""
        }

        try {
            Timber.e("HASH Path", path)
            // Encoded spaces become '+' and colons become %3A before hashing, e.g. "/q?t=a%20b:c"
            // is hashed as "/q?t=a+b%3Ac".
            val replacedPath = path.replace("%20", "+").replace(":", "%3A")
            Timber.e("HASH : replace", path)
            finalHash = Crypto.getHmacSha256(replacedPath.trim { it <= ' ' }, timeStampHash.trim { it <= ' ' })
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        }

        Timber.e("HASH final Hash", finalHash)

        return finalHash
    }

    /**
     * Sorts whole "key=value" pairs as plain strings, so "/a?b=2&a=1" becomes "/a?a=1&b=2". The
     * path must contain "?"; an empty query is returned trimmed as it is.
     */
    private fun sortQueryParam(path_: String): String {
        var path = path_
        // dropLastWhile removes trailing empty parts, so "/a?" splits to one element and getOrElse
        // supplies an empty query.
        var queryIndex = path.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val value1 = queryIndex[0].trim { it <= ' ' }
        val value2 = queryIndex.getOrElse(1) { "" }.trim { it <= ' ' }
        // With a single parameter there is nothing to reorder and the input is returned trimmed.
        if (value2.contains("&")) {
            queryIndex = value2.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Plain string order, so "a=10" sorts before "a=2" and "B=1" before "a=1".
            Arrays.sort(queryIndex)
            var q = "?"
            for (s in queryIndex)
                q += s + "&"
            q = value1 + q
            // The loop leaves one '&' after the last pair; removeLastChar strips it.
            path = removeLastChar(q)!!.trim { it <= ' ' }
        } else {
            path = path_.trim { it <= ' ' }
        }
        return path
    }

    /**
     * Strips at most one trailing '&'; null, empty, or strings not ending in '&' are returned
     * unchanged.
     */
    private fun removeLastChar(str: String?): String? {
        var str = str
        if (str != null && str.length > 0 && str[str.length - 1] == '&') {
            str = str.substring(0, str.length - 1)
        }
        return str
    }



}
