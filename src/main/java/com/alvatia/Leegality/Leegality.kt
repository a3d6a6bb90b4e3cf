/*
 * Shows the page named by the "url" intent extra in a WebView and hands one key/message pair back
 * to the calling activity, then closes. The page reports its outcome through the "MobileSDK"
 * JavaScript bridge, which splits a "type:msg" string and calls sendResponse. The back key first
 * steps back through WebView history and, when none remains, reports "Cancelled." under the
 * "error" key. An SSL error stops the load and shows a dialog instead.
 */
package com.alvatia.Leegality

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alvatia.R

class Leegality : AppCompatActivity() {
    internal lateinit var webView: WebView
    internal lateinit var webAppInterface: WebAppInterface
    internal lateinit var activity: Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        setContentView(R.layout.activity_leegality)

        var url:String? = intent.getStringExtra("url")

        // With no usable url the activity finishes at once with an error result, so webView is
        // never set up or loaded.
        if (url == null || url.isEmpty()) {
            sendResponse("error", "url is required.")
            return
        }

        webView = findViewById(R.id.leegality_webView)

        val webSettings = webView.settings

        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.javaScriptEnabled = true
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = true

        webAppInterface = WebAppInterface(this)
        // exposed to the page as "MobileSDK"
        webView.addJavascriptInterface(webAppInterface, "MobileSDK")

        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Cancelling stops loading for this certificate error; the dialog only dismisses
                // itself and leaves the activity open.
                handler.cancel()
                val builder = AlertDialog.Builder(activity)
                builder.setMessage(R.string.notification_error_ssl_cert_invalid)
                builder.setNegativeButton("Cancel") { dialogInterface, i -> dialogInterface.dismiss() }
                val dialog = builder.create()
                dialog.show()
            }
        }


        webView.loadUrl(url)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // onKeyDown runs before onBackPressed, so with no history left the result is set and
        // finish is called before the default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.canGoBack()) {
            sendResponse("error", "Cancelled.")
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * The result code is always RESULT_OK; the outcome is carried by the extra's key, e.g. a page
     * sending "success:done" yields extra success=done.
     */
    fun sendResponse(key: String, message: String) {
        val resultIntent = Intent()
        resultIntent.putExtra(key, message)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
