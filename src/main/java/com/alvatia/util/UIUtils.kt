/*
 * Shows and hides progress dialogs, toasts, an activity slide transition and a counting animation
 * on a TextView. The caller owns each dialog: these methods configure and show the dialog they are
 * given, and hideProgressDialog dismisses it later, so the same instance must be passed to both.
 */
package com.alvatia.util

import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.widget.TextView
import android.widget.Toast

import com.alvatia.R

import kotlin.jvm.JvmStatic

object UIUtils {
    private var mProgressDialog: AlertDialog? = null
    /**
     * Back press and outside touches cannot dismiss this dialog, so the caller has to close it.
     */
    fun showProgress(msg: String, progressDialog: ProgressDialog) {

        progressDialog.setCancelable(false)
        progressDialog.setMessage(msg)
        progressDialog.show()
    }

    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    fun animActivityChange(act: Activity) {
        // This takes effect only when called right after startActivity or finish.
        act.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    fun animateNumberTextView(initialValue: Int, finalValue: Int, textview: TextView?) {
        if (textview == null)
            return
        // Each frame writes the current interpolated integer, so going from 0 to 100 shows rising
        // counts for 500 ms and ends on 100.
        val valueAnimator = ValueAnimator.ofInt(initialValue, finalValue)
        valueAnimator.duration = 500
        valueAnimator.addUpdateListener { valueAnimator -> textview.text = valueAnimator.animatedValue.toString() }
        valueAnimator.start()
    }

    /**
     * Show a progress dialog with a message
     *
     * @param message
     */
    @JvmStatic
    fun rcProgressDialog(progressDialog: Dialog?, message: String) {
        // A null dialog is ignored. setContentView must run before findViewById because
        // rcDialog_text lives in the inflated layout, and window!! throws if the dialog has no
        // window.
        if (progressDialog != null) {
            // set progressDialog layout and configuration
            progressDialog.setContentView(R.layout.rc_progress_dialog)
            progressDialog.setCancelable(true)
            progressDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

            // set progress dialog data
            val textView = progressDialog
                    .findViewById<TextView>(R.id.rcDialog_text)
            textView.text = message

            progressDialog.show()
        }
    }

    /**
     * Show a progress dialog with a message
     *
     * @param message
     */
    @JvmStatic
    fun rcProgressDialog(progressDialog: Dialog?, message: String, isCancelable: Boolean) {
        // Works like the overload above, except that the caller chooses whether back press or an
        // outside touch may cancel the dialog.
        if (progressDialog != null) {
            // set progressDialog layout and configuration
            progressDialog.setContentView(R.layout.rc_progress_dialog)
            progressDialog.setCancelable(isCancelable)
            progressDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

            // set progress dialog data
            val textView = progressDialog
                    .findViewById<TextView>(R.id.rcDialog_text)
            textView.text = message

            progressDialog.show()
        }
    }

    /**
     * Closes progress dialog
     */
    fun hideProgressDialog(progressDialog: Dialog?) {
        // Null or hidden dialogs are skipped, so calling this twice does no harm.
        if (progressDialog != null && progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }
}
