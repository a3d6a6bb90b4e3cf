/*
 * Supplies the body of a full-screen dialog that collects a one-time code. The dialog controller
 * arrives through onDialogCreated. On confirm, the trimmed input goes back to the controller in a
 * Bundle under the OTP key. Inflating the view also recolours the host activity's status bar.
 */
package com.alvatia.AddAccount

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.alvatia.R
import com.alvatia.util.Utils
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogContent
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogController
import kotlinx.android.synthetic.main.activity_true_caller_otp.view.*

// Full-screen dialog content asking for the Truecaller OTP
class TrueCallerOtpFragment : Fragment(), FullScreenDialogContent {

    companion object {
        /**
         * Bundle key for the confirmed code; being a var, reassigning it changes the key for every
         * instance.
         */
        var OTP="otp"
    }
    private var dialogController: FullScreenDialogController? = null
    lateinit var mActivity: Activity
    lateinit var root: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.activity_true_caller_otp, container, false)
        mActivity = activity!!
        updateStatusBarColor("#26c68c")
        return root
    }

    override fun onDialogCreated(dialogController: FullScreenDialogController) {
        this.dialogController = dialogController
    }

    override fun onConfirmClick(dialogController: FullScreenDialogController): Boolean {
        val answerBundle = Bundle()
        // The trim drops leading and trailing characters at or below space; only length is
        // checked, so "1234567" or "abcdef" pass.
        if (view!!.truecallerOtp_otp.text.toString().trim { it <= ' ' }.length >= 6) {
            answerBundle.putString(OTP, view!!.truecallerOtp_otp.text.toString().trim { it <= ' ' })
            dialogController.confirm(answerBundle)
            return true
        } else {
            Utils.snackPeak(mActivity, "OTP should be 6 digit")
            // Both branches return true; here confirm is not called, so no Bundle leaves the
            // dialog.
            return true
        }
    }

    override fun onDiscardClick(dialogController: FullScreenDialogController): Boolean {
        return false
    }

    override fun onExtraActionClick(actionItem: MenuItem, dialogController: FullScreenDialogController): Boolean {
        return false
    }

    private fun updateStatusBarColor(color: String) {// Color must be in hexadecimal format
        // setStatusBarColor exists only from API 21; older devices keep their colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity!!.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Color.parseColor throws IllegalArgumentException on a malformed string, such as one
            // without the leading #.
            window.setStatusBarColor(Color.parseColor(color))
        }
    }

}
