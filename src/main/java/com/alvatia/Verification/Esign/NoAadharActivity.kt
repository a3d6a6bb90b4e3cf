/*
 * Screen that offers offline document collection, working in two modes held in isWetSignUpload: in
 * request mode the collect button asks the server for an offline sign, and in upload mode it opens
 * WetSignActivity and closes this screen. A successful offline-sign reply moves the screen from
 * request mode to upload mode, and an intent extra can start it in upload mode directly. The
 * decline button opens a confirmation sheet whose positive choice calls discard, which resets the
 * stored verification state and closes the screen. Both server calls share one progress dialog,
 * shown before the call and hidden on every reply or error.
 */
package com.alvatia.Verification.Esign

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Toast

import com.alvatia.App
import com.alvatia.R
import com.alvatia.WetSign.WetSignActivity
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.OfflineSignResponse
import com.alvatia.model.ProfileAcceptResponse
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.DialogButtonBottomSheet

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_no_adhar.*

class NoAadharActivity : AppCompatActivity() {

    @Inject
    lateinit var mProductClient: UserClient
    @Inject
    lateinit var pm: PreferencesManager
    lateinit var mActivity: Activity
    lateinit var mProgressDialog: Dialog
    // False sends taps on offline_docCollect to offlineSign, and true sends them to the wet-sign
    // screen; it is set from the intent extra or by a "success" reply in offlineSign.
    private var isWetSignUpload = false
    private var myButtonListener: DialogButtonBottomSheet.ButtonOnClickListener? = null
    companion object {
        // Intent extra that opens the screen directly in wet-sign upload mode
        private var WET_SIGN_UPLOAD = "WetSignUpload"
    }
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_adhar)
        App.appComponent!!.inject(this)

        mActivity=this
        App.allAnalytics!!.visitedScreen(AllAnalytics.AADHAR_FAILED_SCREEN)
        // Set on every open of this screen; only a successful discard sets it back to false.
        pm.wetSign = true
        item_name.text=getString(R.string.offline_document_collection)
        mProgressDialog= Dialog(mActivity,R.style.progress_dialog)

        // The listeners read isWetSignUpload when tapped, not when registered, so reading the
        // extra after this call still decides the first tap.
        onClicks()
        if (intent.hasExtra(WET_SIGN_UPLOAD)) {
            // If the extra is present but false, the label still changes and the decline button is
            // hidden, yet taps still call offlineSign because the flag stays false.
            isWetSignUpload = intent.extras!!.getBoolean(WET_SIGN_UPLOAD)
            offline_docCollect.text =
                getString(R.string.upload_wetsign_doc)
            noAadhar_declineApplication.visibility=View.INVISIBLE
        }
    }
    fun onClicks()
    {
        action_image.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        offline_docCollect.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                App.allAnalytics!!.logEvent(AllAnalytics.DOC_COLLECT_REQUEST)
                // In upload mode the decline button is hidden again before leaving, matching the
                // state set in onCreate and offlineSign.
                if (isWetSignUpload) {
                    noAadhar_declineApplication.visibility=View.INVISIBLE
                    openWetSignActivity()
                    // Finishing after the launch takes this screen off the back stack, so back
                    // from WetSignActivity does not return here.
                    finish()
                } else {
                    offlineSign()
                }
            }
        })
        noAadhar_declineApplication.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openModifyDialog()
            }
        })

    }
    private fun openWetSignActivity() {
        mActivity!!.startActivity(Intent(mActivity, WetSignActivity::class.java))
    }

    private fun offlineSign() {
        UIUtils.rcProgressDialog(
            mProgressDialog,
            getString(R.string.please_wait)
        )
        // The request runs on a new background thread, and results are delivered on the main
        // thread because the handlers change views.
        mProductClient!!.offlineSign()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<OfflineSignResponse>() {
                override fun onComplete() {}
                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    Utils.snackPeak(mActivity, getString(R.string.something_went_wrong))
                }

                override fun onNext(offlineSignResponse: OfflineSignResponse) {
                    // Only the exact string "success" switches to upload mode; any other result or
                    // an error keeps request mode, so the user can tap again to retry.
                    if (offlineSignResponse.result == "success") {
                        offline_docCollect.text = getString(R.string.upload_wetsign_doc)
                        noAadhar_declineApplication.visibility=View.INVISIBLE
                        isWetSignUpload = true
                        hideProgressDialog()
                        App.allAnalytics!!.logEvent(AllAnalytics.WET_SIGN_REQUEST)
                        // Recorded only after a successful offline-sign reply, never in upload
                        // mode or on failure.
                        pm.isVerifyStepComplete=true
                    } else {
                        hideProgressDialog()
                        Utils.snackPeak(mActivity, getString(R.string.something_went_wrong))
                    }
                }
            })
    }

    private fun hideProgressDialog() {
        // Dismissing can throw, for example if the screen's window is already gone, so any failure
        // here is only printed and never reaches the observers.
        try {
            if (mProgressDialog.isShowing) {
                mProgressDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun openModifyDialog() {
        try {
            val mySheet = DialogButtonBottomSheet.newInstance(
                "Confirm",
                "Are you sure you want to modify your application?",
                "Yes",
                "No"
            )
            // The listener is kept in a field and attached with connectListener, so each tap on
            // decline builds a fresh sheet and listener.
            myButtonListener = object : DialogButtonBottomSheet.ButtonOnClickListener {
                override fun onPositiveClick() {
                    mySheet.dismiss()
                    discard()
                }

                override fun onNegativeClick() {
                    mySheet.dismiss()
                }
            }
            mySheet.connectListener(myButtonListener!!)
            mySheet.show(supportFragmentManager, mySheet.tag)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(mActivity, "Something went wrong!", Toast.LENGTH_SHORT).show()
        }
    }
    fun discard() {
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.loading))
        mProductClient.discard().subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<ProfileAcceptResponse>() {
                override fun onComplete() {}
                override fun onError(throwable: Throwable) {
                    hideProgressDialog()
                    Utils.snackPeak(mActivity, getString(R.string.something_went_wrong))
                }

                override fun onNext(response: ProfileAcceptResponse) {
                    // The dialog is hidden before the result is checked, so a non-"success" reply
                    // leaves the screen open and shows no message.
                    hideProgressDialog()
                    when (response.result) {
                        "success" -> {
                            // Resets the stored step to 1 and clears the wet-sign flag set in
                            // onCreate before the screen closes.
                            pm.verificationStep = 1
                            pm.wetSign = false
                            hideProgressDialog()
                            finish()
                        }
                        else -> {
                        }
                    }
                }
            })
    }
}
