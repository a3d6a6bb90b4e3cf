/*
 * Drives the last step of a verification flow, where the user signs a document electronically by
 * entering a 12-digit Aadhaar number. A submit posts that number to the backend. A successful
 * reply yields a sign URL that opens the Leegality activity for a result, and onActivityResult
 * turns that result into saved progress flags and a move to the status screen. Side exits let the
 * user view the document PDF, switch to wet signing or discard the application. A single progress
 * dialog is shared by the esign and discard calls, and both close it through hideProgressDialog.
 */
package com.alvatia.Verification.Esign.Leegality

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast

import com.alvatia.App
import com.alvatia.Leegality.Leegality
import com.alvatia.R
import com.alvatia.Verification.ApplyStatus.UserVerificationStatusActivity
import com.alvatia.Verification.SignedDoc.SignedDocFlow
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.GenericResponse
import com.alvatia.model.ProfileAcceptResponse
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.DialogButtonBottomSheet

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_leegality_esign.*

class LeegalityEsignActivity : AppCompatActivity() {

    // Holds this activity once onCreate has run; it is null before that, and every launcher,
    // snackbar and dialog below goes through it.
    var mActivity: Activity? = null
    // Built in onCreate and reused by esign and discard, so at most one of those calls shows a
    // spinner at a time.
    lateinit var mProgressDialog: Dialog

    @Inject
    lateinit var mProductClient: UserClient

    // Kept as a field so the bottom sheet's callbacks outlive openModifyDialog; it is replaced
    // each time the sheet is opened.
    private lateinit var myButtonListener: DialogButtonBottomSheet.ButtonOnClickListener

    @Inject
    lateinit var pm: PreferencesManager

    // Ties the launch in startEsign to the check in onActivityResult; other request codes go
    // straight to super.
    private val REQUEST_CODE = 1999


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leegality_esign)

        // Must run before pm or mProductClient is touched, because both are lateinit and filled
        // only by this injection.
        App.appComponent!!.inject(this);
        this.mActivity = this;
        mProgressDialog = Dialog(mActivity, R.style.progress_dialog)
        App.allAnalytics!!.visitedScreen(AllAnalytics.LEEGALITY_ESIGN_SCREEN);

        //All drawable progress bar
        tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.custom_step2_verified));
        // Four step tabs are added, and the last one (index 3, the OTP icon) marks the current
        // step.
        tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.custom_step1_verified));
        tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.custom_step3_verified));
        tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.custom_icon_otp));

        tab_layout.bringToFront();
        tab_layout.setSelectedTabIndicatorHeight(0)
        tab_layout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Selecting index 3 and flagging its custom view as selected highlights the final step,
        // while the zero indicator height hides the default underline.
        tab_layout.getTabAt(3)!!.select()
        tab_layout.getTabAt(3)!!.customView!!.setSelected(true);


        enterAdhar_sendOtp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                App.allAnalytics!!.logEvent(AllAnalytics.LEEGALITY_ESIGN_SUBMIT);

                // The number is trimmed of whitespace and control characters and must be exactly
                // 12 characters long; any other length does nothing and shows no message.
                if (enterAdhar_number.text.toString().trim { it <= ' ' }.length == 12) {
                    esign(enterAdhar_number.text.toString().trim { it <= ' ' })
                }
            }

        })

        // The wet-sign option is forced visible here, whatever the layout declares.
        enterAdhar_requestWetSign.visibility = View.VISIBLE
        enterAdhar_requestWetSign.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                App.allAnalytics!!.logEvent(AllAnalytics.LEEGALITY_ESIGN_WETSIGN_CLICK);
                openSignedDoc()
            }

        })

        enterAdhar_declineApplication.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                App.allAnalytics!!.logEvent(AllAnalytics.LEEGALITY_ESIGN_CANCEL_APPLICATION);
                openModifyDialog()
            }

        })
        enterAdhar_documentPdf.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                App.allAnalytics!!.logEvent(AllAnalytics.LEEGALITY_ESIGN_VIEW_PDF);
                // An empty stored URL shows an error; otherwise the URL is encoded and sent as the
                // url query parameter of a document viewer page.
                val docPdf=pm.getDocPfd();
                if (docPdf .equals( "")) {
                    Utils.snackPeak(mActivity, getString(R.string.something_went_wrong))
                }else{
                    var intent = Intent(Intent.ACTION_VIEW, Uri.parse(docPdf));
                    // setData replaces the Uri given to the constructor, so the browser opens the
                    // viewer page rather than the raw PDF link.
                    intent.setData(Uri.parse("http://docs.google.com/viewer?url=" + Uri.encode(docPdf)));

                    startActivity(intent);
                }

            }
        })

        //checkbox which enable or disable button
        checkBox_enterAadhar.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            // Only enterAdhar_sendOtp has a click listener, so until the box is ticked the visible
            // disabled twin makes submitting impossible.
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    App.allAnalytics!!.logEvent(AllAnalytics.LEEGALITY_ESIGN_IAGREE);
                    enterAdhar_sendOtpDisable.visibility = View.GONE
                    enterAdhar_sendOtp.visibility = View.VISIBLE
                } else {
                    enterAdhar_sendOtpDisable.visibility = View.VISIBLE
                    enterAdhar_sendOtp.visibility = View.GONE
                }
            }

        })


    }

    fun startEsign(signUrl: String?) {
        val i = Intent(mActivity, Leegality::class.java)
        i.putExtra("url", signUrl)

        // Launched through mActivity, which is this activity, so the result comes back to
        // onActivityResult below with REQUEST_CODE.
        mActivity!!.startActivityForResult(i, REQUEST_CODE)
    }

    // The resultCode is ignored and only the extras decide the outcome. Leegality puts the
    // page's answer under its type, "error" or "success"; "error" wins, and if neither extra is
    // present nothing happens.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE) {
            //check if data has some content inside
            if (data != null) {
                var error: String? = null
                if (data.hasExtra("error"))
                    error = data.extras!!.getString("error")
                var message: String? = null
                if (data.hasExtra("success"))
                    message = data.extras!!.getString("success")
                if (error != null) {
                    App.allAnalytics!!.leegalityEsignError(error);

                    Utils.snackPeak(mActivity, error)
                } else if (message != null) {
                    // Both flags are saved before captureEsign starts, so the recorded progress
                    // does not wait for that call's outcome.
                    pm.aadhaarOtpStatus = true;
                    pm.isVerifyStepComplete = true
                    App.allAnalytics!!.leegalityEsignSuccess(message);
                    captureEsign()
                    val i = Intent(mActivity, UserVerificationStatusActivity::class.java)
                    i.putExtra(UserVerificationStatusActivity.TAG, UserVerificationStatusActivity.VERIFY_PROCESS)
                    startActivity(i)
                    // finish removes this screen, so pressing back from the status screen does not
                    // return to signing.
                    finish()
                }
            } else {
                // A null Intent, for example when the signing screen closes without setting a
                // result, shows a retry message.
                Utils.snackPeak(mActivity, getString(R.string.something_went_wrong_retry))
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Fire-and-forget report to the backend that signing finished; all three callbacks are empty,
    // so neither success nor failure reaches the user.
    fun captureEsign() {
        mProductClient.captureEsign().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<GenericResponse>() {
                    override fun onComplete() {

                    }

                    override fun onNext(response: GenericResponse) {
                    }

                    override fun onError(e: Throwable) {

                    }

                })
    }

    // The number goes under the key "uid", and the non-cancelable dialog blocks further taps until
    // a reply or an error arrives.
    fun esign(adharNumber: String) {
        val map = HashMap<String, Any>()
        map["uid"] = adharNumber
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.please_wait))
        mProgressDialog.setCancelable(false)
        mProductClient.esignLeegality(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<LeegalityEsignResponse>() {
                    override fun onComplete() {
                    }

                    override fun onNext(response: LeegalityEsignResponse) {
                        hideProgressDialog()
                        // A result other than "success" or "error" just closes the dialog and
                        // shows nothing.
                        if (response.result.equals("success")) {
                            startEsign(response.sign_url)
                        } else if (response.result.equals("error")) {
                            Utils.snackPeak(mActivity, response.message!!)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The failure is logged as SEND_OTP_ERROR and the user sees a generic
                        // retry message.
                        App.allAnalytics!!.logEvent(AllAnalytics.SEND_OTP_ERROR);
                        hideProgressDialog()
                        Utils.snackPeak(mActivity, getString(R.string.something_went_wrong_retry))
                    }

                })
    }
    // Any exception from dismissing is swallowed, so closing the dialog late or twice never throws
    // inside an observer callback.
    private fun hideProgressDialog() {
        try {
            if (mProgressDialog.isShowing) {
                mProgressDialog.dismiss()

            }
        }catch (e:Exception){

        }

    }
    //open modify application dialog
    private fun openModifyDialog() {

        try {
            // Yes leads to discard and No only closes the sheet; any exception while building or
            // showing it ends in a toast.
            val mySheet = DialogButtonBottomSheet.newInstance("Confirm", "Are you sure you want to modify your application?", "Yes", "No")

            myButtonListener = object : DialogButtonBottomSheet.ButtonOnClickListener {

                override fun onPositiveClick() {
                    mySheet!!.dismiss()
                    discard()
                }

                override fun onNegativeClick() {
                    mySheet!!.dismiss()
                }
            }

            mySheet!!.connectListener(myButtonListener)

            mySheet!!.show(supportFragmentManager, mySheet!!.getTag())
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(mActivity, "Something went wrong!", Toast.LENGTH_SHORT).show()

        }

    }

    // On a "success" result the saved verification step is reset to 1 and the activity closes; any
    // other result only hides the dialog, and a network error shows a snackbar.
    fun discard() {
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.loading))
        mProductClient!!.discard().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<ProfileAcceptResponse>() {
                    override fun onComplete() {}

                    override fun onNext(response: ProfileAcceptResponse) {
                        hideProgressDialog()
                        if (response.result.equals("success")) {
                            pm!!.verificationStep = 1
                            hideProgressDialog()
                            finish()
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        Utils.snackPeak(mActivity, getString(R.string.something_went_wrong))

                    }

                })
    }

    // Hands signing over to the signed-document flow and finishes this screen, so back does not
    // return here.
    fun openSignedDoc() {
        startActivity(Intent(mActivity, SignedDocFlow::class.java));
        finish();
    }

    companion object
}
