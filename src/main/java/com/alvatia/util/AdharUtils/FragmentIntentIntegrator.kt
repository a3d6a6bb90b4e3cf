package com.alvatia.util.AdharUtils

import android.content.Intent
import android.support.v4.app.Fragment

import com.google.zxing.integration.android.IntentIntegrator

class FragmentIntentIntegrator(private val fragment: Fragment) : IntentIntegrator(fragment.activity) {
    /**
     * To start the barcode scanner activity with given parameters of zxing library
     *
     */
    override fun startActivityForResult(intent: Intent, code: Int) {
        // Starting the scan from the fragment sends the result to the fragment's onActivityResult,
        // not the host activity's.
        fragment.startActivityForResult(intent, code)
    }
}
