/*
 * Shows an agreement document in a WebView by wrapping the URL from the "url" extra in an online
 * document-viewer address. onCreate sets the layout, injection and title, and calls init only when
 * that extra is present. init enables JavaScript and hands the full address to PdfWebViewClient to
 * load.
 */
package com.alvatia.Verification

import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebView
import com.alvatia.ApiCalls.PdfWebViewClient
import com.alvatia.App
import com.alvatia.R
import kotlinx.android.synthetic.main.activity_agreement.*

class AgreementActivity:AppCompatActivity(){
    private val docUrl = "https://drive.google.com/viewerng/viewer?url="
    override fun onCreate(savedInstanceState:Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agreement)
        App.appComponent!!.inject(this)

        item_name.text = getString(R.string.agreement_form)

        // Without the extra, init is never called and the WebView stays unconfigured and empty.
        if(intent.hasExtra("url")){
            val url = intent.getStringExtra("url")
            init(url)
        }
        action_image.setOnClickListener{
            onBackPressed()
        }
    }
    private fun init(url: String) {
        esign_webView.settings.javaScriptEnabled = true
        esign_webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY)
        val webViewClient = PdfWebViewClient(this, esign_webView)
        // Uri.encode escapes the target URL so its own characters such as ? and & stay inside the
        // viewer's url parameter instead of splitting the query.
        webViewClient.loadPdfUrl(docUrl+Uri.encode(url))
    }
}
