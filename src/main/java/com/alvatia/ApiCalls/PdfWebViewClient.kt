package com.alvatia.ApiCalls

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alvatia.R
import com.alvatia.util.UIUtils

import java.net.URLEncoder

/**
 * Shows PDFs in a WebView, which cannot render them itself, through the Google Docs viewer. It
 * becomes the WebView's client, wraps links to PDF files in the viewer URL and shows a progress
 * dialog while a page loads.
 */
class PdfWebViewClient(private val context: Context, private val webView: WebView) : WebViewClient() {

    private val progressDialog = Dialog(context, R.style.progress_dialog)

    init {
        webView.webViewClient = this
    }

    /**
     * Loads [url], through the viewer if it is a plain link to a PDF file.
     */
    fun loadPdfUrl(url: String) {
        webView.stopLoading()
        webView.loadUrl(viewerUrl(url))
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(viewerUrl(url))
        return true
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (!progressDialog.isShowing) {
            UIUtils.rcProgressDialog(progressDialog, context.getString(R.string.pdf_loading))
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        UIUtils.hideProgressDialog(progressDialog)
    }

    private fun viewerUrl(url: String): String {
        val isPdf = url.substringBefore('?').endsWith(".pdf", ignoreCase = true)
        return if (isPdf && !url.startsWith(VIEWER_URL)) VIEWER_URL + URLEncoder.encode(url, "UTF-8") else url
    }

    companion object {
        private const val VIEWER_URL = "https://docs.google.com/viewer?embedded=true&url="
    }
}
