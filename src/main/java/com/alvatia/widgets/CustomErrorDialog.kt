/*
 * Shows a title-less dialog with a caller-given heading and message and one button that hides it.
 * The constructor only stores the texts. onCreate inflates the layout, runs injection, then looks
 * up and fills the views, so the view fields stay null until the dialog is first created.
 */
package com.alvatia.widgets

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.Button
import com.alvatia.App
import com.alvatia.R
import com.alvatia.client.ProductClient
import javax.inject.Inject

class CustomErrorDialog : Dialog {
    private var cancel: Button? = null
    private var errorHeading: TypefaceTextView? = null
    private var errorMessage: TypefaceTextView? = null
    /**
     * Filled by App.appComponent in onCreate; if that component is null the field stays unset and
     * reading it throws.
     */
    @Inject
    internal lateinit var mProductClient: ProductClient
    internal var phone: String? = null
    internal var activity: Activity
    internal var heading: String
    internal var message: String

    constructor(activity: Activity, heading: String, message: String) : super(activity) {
        this.activity = activity
        this.heading = heading
        this.message = message
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.custom_error_dialog)
        App.appComponent?.inject(this)
        cancel = findViewById<Button>(R.id.customErrorDialog_cancel)
        errorHeading = findViewById<TypefaceTextView>(R.id.customErrorDialog_heading)
        errorMessage = findViewById<TypefaceTextView>(R.id.customErrorDialog_message)
        errorHeading!!.setText(heading)
        errorMessage!!.setText(message)
        cancel!!.setOnClickListener {
            // hide() keeps the dialog instance alive rather than dismissing it, so it can be shown
            // again with the same texts.
            hide()
        }
    }

}
