package com.alvatia.Webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alvatia.model.event.PageChange

import de.greenrobot.event.EventBus

/**
 * The in-app browser's WebView: JavaScript and DOM storage on, links open inside it, and every
 * page it starts loading is posted on EventBus as a [PageChange] (RcWebView follows the shop
 * pages through it). A caller that sets its own WebViewClient replaces that behaviour.
 */
class AdvancedWebView : WebView {

    /**
     * The shop shown, as RcWebView's SITE_ID: 0 Amazon, 1 Flipkart, other values any site.
     */
    private var siteId = NO_SITE

    constructor(context: Context) : super(context) {
        setUp()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setUp()
    }

    private fun setUp() {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = PageClient()
    }

    fun setSiteId(siteId: Int) {
        this.siteId = siteId
    }

    /**
     * Goes back one page if there is one.
     *
     * @return true when there was no page to go back to, so the screen may close
     */
    fun onBackPressed(): Boolean {
        if (canGoBack()) {
            goBack()
            return false
        }
        return true
    }

    /**
     * @param preventCaching true to fetch the page anew: a timestamp parameter is added to the URL
     */
    fun loadUrl(url: String, preventCaching: Boolean) {
        if (!preventCaching) {
            loadUrl(url)
            return
        }
        val separator = if (url.contains("?")) "&" else "?"
        loadUrl(url + separator + "t=" + System.currentTimeMillis())
    }

    private inner class PageClient : WebViewClient() {

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            EventBus.getDefault().post(PageChange(url))
        }

        /**
         * Web pages load here. Other links (intent:, market:, an app's own scheme) cannot be
         * shown in a WebView: on Amazon and Flipkart they would open the shop's app and leave the
         * purchase flow, so they are not followed; elsewhere the system opens them.
         */
        @Suppress("OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            if (uri.scheme == "http" || uri.scheme == "https" || uri.scheme == "about") {
                return false
            }
            if (siteId != AMAZON && siteId != FLIPKART) {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            return true
        }
    }

    companion object {
        private const val NO_SITE = -1
        private const val AMAZON = 0
        private const val FLIPKART = 1
    }
}
