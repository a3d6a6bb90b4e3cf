/*
 * Collects a phone number during sign-up, has PhoneNoValidationImpl validate it, and on success
 * swaps in the injected OTP progress fragment with the number as an argument. onCreateView injects
 * dependencies, logs the screen visit, resets the OTP retry count, builds an auto-managed Google
 * credentials client, and pre-fills the field with a country-code prefix that a text watcher
 * restores if removed. A tap on continue disables the button and passes the whole field text to
 * the validator, which receives this fragment as its view. The validator then drives the UI
 * through the overridden view methods: progress dialog, error shake, button state, the progress
 * screen and the SMS retriever.
 */
package com.alvatia.SignUp.fragments.PhoneNoValidation

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import com.crashlytics.android.Crashlytics
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.alvatia.App
import com.alvatia.R
import com.alvatia.SignUp.fragments.ProgressScreen.OTPProgressFragment
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.space
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextInputEditText

import javax.inject.Inject

class PhoneNoValidationFragement : Fragment(), PhoneNoValidationView, View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code compared in onActivityResult to recognise a phone-number hint result.
     */
    private val RC_HINT = 1000
    lateinit var root: View
    @Inject
    lateinit var pm: PreferencesManager
    private lateinit var phoneNoValidation: PhoneNoValidationImpl
    @Inject
    lateinit var mProductClient: ProductClient
    @Inject
    lateinit var otpProgressFragment: OTPProgressFragment
    /**
     * Created in onCreateView with the progress_dialog style, so the show and hide methods must
     * not run before the view exists.
     */
    lateinit var mProgressDialog: Dialog
    private val PERMISSION_REQUEST_CODE = 200
    lateinit var mActivity: Activity
    /**
     * Built in onCreateView and torn down in onPause; the `!!` calls there assume onCreateView has
     * already run.
     */
    private var mCredentialsApiClient: GoogleApiClient? = null
    @Inject
    lateinit var userClient: UserClient
    lateinit var analytics: AllAnalytics

    /**
     * Rebuilt on every read from the current field text, so it reflects what is typed at the
     * moment navigation happens.
     */
    private val bundle: Bundle
        get() {
            val bundle = Bundle()
            val phoneNumber = root.findViewById<TypefaceTextInputEditText>(R.id.varifyPhone_phoneNo)
            val number = phoneNumber.text.toString()
            // Drops the first five characters, the length of the "+91  " prefix the watcher keeps.
            // For example, "+91  9876543210" becomes "9876543210". Text shorter than five
            // characters throws, which showProgressScreen catches.
            val n = number.substring(5)
            bundle.putString("UserNumber", n)
            return bundle
        }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.activity_phone_no_validation_fragement, container, false)
        val appComponent = App.appComponent
        // Fills the @Inject fields; pm, mProductClient, otpProgressFragment and userClient are
        // unusable before this line.
        appComponent!!.inject(this)
        analytics = App.allAnalytics!!
        analytics.visitedScreen(AllAnalytics.PHONE_VERIFICATION_SCREEN)
        mActivity = activity!!
        mProgressDialog = Dialog(mActivity, R.style.progress_dialog)
        root.findViewById<TypefaceButton>(R.id.varifyPhone_continue).setOnClickListener(this)
        phoneNoValidation = PhoneNoValidationImpl(this)
        pm.currentActivity = "PONE_NO_VALIDATION"
        // Each new visit to this screen starts the OTP retry counter from zero.
        pm.otpRetryCount = 0

        // enableAutoManage ties the client's connection to the host activity and reports failures
        // to onConnectionFailed. The cast requires the host to be a FragmentActivity.
        mCredentialsApiClient = GoogleApiClient.Builder(mActivity)
                .addConnectionCallbacks(this)
                .enableAutoManage(mActivity as FragmentActivity, this)
                .addApi(Auth.CREDENTIALS_API)
                .build()
        initViews()

        return root
    }

    /**
     * Undoes the auto-manage registration and the connection each time the fragment pauses, so
     * that the client built on the next onCreateView can register again.
     */
    override fun onPause() {
        super.onPause()
        mCredentialsApiClient!!.stopAutoManage(activity!!)
        mCredentialsApiClient!!.disconnect()

    }


    private fun initViews() {
        (root.findViewById<TypefaceTextInputEditText>(R.id.varifyPhone_phoneNo))
                .setText(getString(R.string.india_country_code_mobile).space(" "))
        // Moves the cursor past the pre-filled prefix so typing starts after it.
        val spanbry = root.findViewById<TypefaceTextInputEditText>(R.id.varifyPhone_phoneNo).text as Spannable
        Selection.setSelection(spanbry, root.findViewById<TypefaceTextInputEditText>(R.id.varifyPhone_phoneNo).text!!.length)
        val editText = root.findViewById<TypefaceTextInputEditText >(R.id.varifyPhone_phoneNo)
        // Only afterTextChanged acts; the other two callbacks are empty but required by
        // TextWatcher.
        editText.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable) {
                 // Keep the country code prefix in the field
                 if (!s.toString().contains("+91  ")){
                     // Calling setText here re-enters this watcher. The repeat stops only once the
                     // restored text contains the "+91  " literal.
                     try {
                         root.findViewById<TypefaceTextInputEditText>(R.id.varifyPhone_phoneNo)
                                 .setText(getString(R.string.india_country_code_mobile)+"  ")
                         val spannable: Spannable = root.findViewById<TypefaceTextInputEditText>(R.id.varifyPhone_phoneNo).text as Spannable
                         Selection.setSelection(spannable, root.findViewById<TypefaceTextInputEditText>(R.id.varifyPhone_phoneNo).text!!.length)
                     } catch (e: Exception) {
                                     // Any failure while restoring the prefix is logged with a
                                     // fixed message, and the original exception is dropped.
                                     Crashlytics.logException(Exception(getString(R.string.validation_exception)))
                     }
                 }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
    }

    /**
     * Errors from dismissing, for example when the window is already gone, are printed and
     * swallowed.
     */
    override fun hideProgressDialog() {
        try {
            if (mProgressDialog.isShowing) {
                mProgressDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun showProgressDialog() {
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.validating))
    }

    override fun onApiSuccess() {

    }

    /**
     * Shows the snackbar only while the fragment is attached, because getString and the activity
     * need a live host.
     */
    override fun onApiError() {
        if (mActivity != null && isAdded) {
            Utils.snackPeak(activity, getString(R.string.something_went_wrong))
        }
    }

    /**
     * Marks the field as invalid with the error hint style, focuses it and shakes it.
     */
    override fun onPhoneNoError() {
        root.findViewById<TextInputLayout>(R.id.varifyPhone_phoneNo_input_layout).setHintTextAppearance(R.style.CustomHintError)
        root.findViewById<TypefaceTextInputEditText>(R.id.varifyPhone_phoneNo).requestFocus()
        val animShake = AnimationUtils.loadAnimation(activity, R.anim.shake)
        root.findViewById<TypefaceTextInputEditText>(R.id.varifyPhone_phoneNo).startAnimation(animShake)
    }

    /**
     * The same injected OTP fragment instance receives new arguments on each call. If the
     * transaction throws, the continue button is re-enabled so the user can retry.
     */
    override fun showProgressScreen() {
        try {
            otpProgressFragment.arguments = bundle
            val fm = activity!!.supportFragmentManager
            val ft = fm.beginTransaction()
            ft.replace(R.id.fragment, otpProgressFragment)
            // Adding to the back stack lets Back return to this screen from the OTP progress
            // screen.
            ft.addToBackStack("PhoneNoValidationFragement")
            ft.commit()
        } catch (e: Exception) {
            Crashlytics.logException(e)
            enableButton()
        }

    }

    override fun enableButton() {
        root.findViewById<TypefaceButton>(R.id.varifyPhone_continue).isEnabled = true
    }

    override fun disableButton() {
        root.findViewById<TypefaceButton>(R.id.varifyPhone_continue).isEnabled = false


    }

    /**
     * The fragment is registered only on the continue button, so every click validates.
     */
    override fun onClick(v: View) {
        validatePhone()
    }

    /**
     * The button is disabled before validation to block repeat taps, and it is re-enabled only
     * here on an exception or when the validator calls enableButton.
     */
    private fun validatePhone() {
        try {
            val phoneNumber = root.findViewById<TypefaceTextInputEditText>(R.id.varifyPhone_phoneNo)
            val number = phoneNumber.text.toString()
            disableButton()
            phoneNoValidation.validatePhoneNo(number)
        } catch (e: Exception) {
            Crashlytics.logException(e)
            enableButton()
        }

    }



    /**
     * Handles only RC_HINT. On RESULT_OK the chosen credential's id fills the field; any other
     * result just focuses the field for manual entry.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        super.onActivityResult(requestCode, resultCode, data)
        // Obtain the phone number from the result
        if (requestCode == RC_HINT) {
            if (resultCode == Activity.RESULT_OK) {
                // The credential comes back as a Parcelable extra under Credential.EXTRA_KEY.
                val credential: Credential = data.getParcelableExtra(Credential.EXTRA_KEY)
                root.findViewById<TypefaceTextInputEditText>(R.id.varifyPhone_phoneNo).setText(credential.id)
            } else {
                root.findViewById<TypefaceTextInputEditText>(R.id.varifyPhone_phoneNo).requestFocus()
            }
        }
    }

    /**
     * These three connection callbacks only write to the log.
     */
    override fun onConnected(bundle: Bundle?) {
        Log.d("APiClient", "Connected");
    }

    override fun onConnectionSuspended(i: Int) {
        Log.d("APiClient", "GoogleApiClient is suspended with cause code: " + i);
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Log.d("APiClient", "GoogleApiClient failed to connect: " + connectionResult);
    }

    /**
     * Starts the Play services SMS Retriever on the application context. The outcome is only
     * recorded: success logs an analytics event and failure logs a fixed-message exception to
     * Crashlytics.
     */
    override fun startSmsRetriever() {
        val client = SmsRetriever.getClient(App.appContext)
        val task = client.startSmsRetriever()
        // getString in this listener needs the fragment to still be attached when the task
        // completes.
        task.addOnSuccessListener(object : OnSuccessListener<Void> {
            override fun onSuccess(p0: Void?) {
                //SMS RETRIVER API SUCCESS
                val allAnalytics = App.allAnalytics
                allAnalytics!!.logEvent(getString(R.string.sms_retriever_success))

            }
        })

        // The exception from the task is replaced by a new one carrying only the
        // sms_retriever_failed string.
        task.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(p0: Exception) {
                Crashlytics.logException(Exception(getString(R.string.sms_retriever_failed)))

            }
        })
    }


}
