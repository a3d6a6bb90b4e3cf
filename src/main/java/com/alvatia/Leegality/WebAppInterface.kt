package com.alvatia.Leegality

import android.app.Activity
import android.webkit.JavascriptInterface

class WebAppInterface(private val activity: Activity) {
    @JavascriptInterface
    fun response(data: String) {
        // leegality response, msg will be status of leegality verification.
        val response = data.split(":", limit = 2).dropLastWhile { it.isEmpty() }.toTypedArray()
        val type = response.getOrElse(0) { "" } // success, error in expected callback
        val msg = response.getOrElse(1) { "" }

        (activity as Leegality).sendResponse(type, msg)
    }
}
