/*
 * Runs the sign-up screen, which collects a name, email, gender and referral code and hands them
 * to an EnterNumberPresenter through sendOTP. onCreateView inflates the layout, injects
 * dependencies, creates the presenter, fills the referral field from the stored install referrer,
 * creates the progress dialog and sets up email suggestions based on the GET_ACCOUNTS permission.
 * Tapping continue checks connectivity, disables the button and calls sendOTP along with the utm
 * values read from the referrer. The EnterNumberView callbacks then mark invalid fields, toggle
 * the button and the dialog, or replace this screen with the OTP progress or profession screen.
 */
package com.alvatia.SignUp.fragments.EnterNumber

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.RadioGroup

import com.alvatia.App
import com.alvatia.R
import com.alvatia.SignUp.fragments.Profession.ProfessionFragement
import com.alvatia.SignUp.fragments.ProgressScreen.OTPProgressFragment
import com.alvatia.util.ChatMessageUtils
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceAutoCompleteText
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceEditText
import com.alvatia.widgets.TypefaceTextInputEditText

import javax.inject.Inject

class EnterNumberFragment : Fragment(), EnterNumberView, View.OnClickListener {
    @Inject
    lateinit var messageUtils: ChatMessageUtils
    /**
     * Assigned from activity!! in onCreateView, so any method that runs before then would throw.
     */
    lateinit var mActivity: Activity
    /**
     * Created in initView, so hideProgressDialog and showProgressDialog only work after
     * onCreateView has run.
     */
    lateinit var mProgressDialog: Dialog
    @Inject
    lateinit var otpProgressFragment: OTPProgressFragment
    lateinit var presenter: EnterNumberPresenter
    lateinit var root: View
    @Inject
    lateinit var pm: PreferencesManager

    /**
     * Builds the arguments for the OTP progress screen under the keys Name, Email, Gender and
     * user_referral. It also saves the name and email into preferences, so calling it has side
     * effects beyond returning the bundle.
     */
    private fun getBundle(): Bundle {
        val bundle = Bundle()
        val name = root.findViewById<TypefaceTextInputEditText>(R.id.user_name).text.toString()
        val email = root.findViewById<TypefaceAutoCompleteText>(R.id.user_email).text.toString()
        val referral_code = root.findViewById<TypefaceEditText>(R.id.user_referral).text.toString()

        bundle.putString("Name", name)
        bundle.putString("Email", email)
        bundle.putString("Gender", getGenderSelection())
        bundle.putString("user_referral", referral_code)
        pm.fullname = name
        pm.email = email
        Log.d("EnterNumberFragment", "Test")
        return bundle
    }

    /**
     * With no button checked, checkedRadioButtonId is -1, findViewById returns null, and reading
     * text throws. The catch then returns "no", so a missing choice becomes the string "no" rather
     * than an error.
     */
    private fun getGenderSelection(): String {
        try {
            val radioGroup = root.findViewById<RadioGroup>(R.id.gender_RadioGroup)
            val radioButton = root.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)
            val selectedtext = radioButton.text
            return selectedtext?.toString() ?: "no"
        } catch (e: Exception) {
            return "no"
        }

    }

    override fun onStart() {
        super.onStart()
        // Asks for the soft keyboard to be shown each time the fragment starts.
        mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_enter_number, container, false)
        // Injection must happen before pm is used on the following lines, because these lateinit
        // fields are unset until then.
        App.appComponent!!.inject(this)
        mActivity = activity!!

        pm.appState = 0
        root.findViewById<TypefaceButton>(R.id.enter_number_continue).setOnClickListener(this)
        presenter = EnterNumberImpl(this)
        App.allAnalytics!!.visitedScreen("Sign Up Screen")
        // Needs root to be inflated because it writes into the referral field.
        setCampaignData()
        pm.currentActivity = "ENTER_NUMBER"
        initView()
        return root
    }


    //Reads the utm data from the referrer and puts the campaign into the referral field.
    private fun setCampaignData() {
        // If there is no map, or a key is missing, the matching utm field keeps its empty default.
        // For a referrer with utm_campaign=x, the referral box shows x and utm_campaign becomes x.
        val referrerMap = Utils.getReferrerMap(pm.referrer)
        if (referrerMap != null) {
            if (referrerMap.containsKey("utm_campaign")) {
                root.findViewById<TypefaceEditText>(R.id.user_referral).setText(referrerMap["utm_campaign"].toString())
                utm_campaign = referrerMap["utm_campaign"].toString()
            }
            if (referrerMap.containsKey("utm_source")) {
                utm_source = referrerMap["utm_source"].toString()
            }
            if (referrerMap.containsKey("utm_medium")) {
                utm_medium = referrerMap["utm_medium"].toString()
            }
        }
    }

    /**
     * The error callbacks share one pattern: dismiss the dialog, switch the field's hint to the
     * error style, focus the field and play the shake animation.
     */
    override fun onNameError() {
        hideProgressDialog()
        root.findViewById<TextInputLayout>(R.id.user_name_input_layout).setHintTextAppearance(R.style.CustomHintError)
        root.findViewById<TypefaceTextInputEditText>(R.id.user_name).requestFocus()
        val animation = AnimationUtils.loadAnimation(activity, R.anim.shake)
        root.findViewById<TypefaceTextInputEditText>(R.id.user_name).startAnimation(animation)
    }

    override fun onEmailError() {
        hideProgressDialog()
        root.findViewById<TextInputLayout>(R.id.user_email_input_layout).setHintTextAppearance(R.style.CustomHintError);
        root.findViewById<TypefaceAutoCompleteText>(R.id.user_email).requestFocus()
        val animation = AnimationUtils.loadAnimation(activity, R.anim.shake)
        root.findViewById<TypefaceAutoCompleteText>(R.id.user_email).startAnimation(animation)
    }


    override fun onReferralError() {
        hideProgressDialog()
        root.findViewById<TextInputLayout>(R.id.referral_input_layout).setHintTextAppearance(R.style.CustomHintError)
        root.findViewById<TypefaceEditText>(R.id.user_referral).requestFocus()
        val animation = AnimationUtils.loadAnimation(activity, R.anim.shake)
        root.findViewById<TypefaceEditText>(R.id.user_referral).startAnimation(animation)
    }

    override fun showProgressScreen() {
        // Reuses the single injected progress fragment instance, so its arguments are replaced on
        // each call.
        otpProgressFragment.setArguments(getBundle())

        val fragmentManager = activity!!.getSupportFragmentManager()
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment, otpProgressFragment)
        // Because this is added to the back stack, pressing back returns to this form.
        fragmentTransaction.addToBackStack("EnterNumberFragment")
        fragmentTransaction.commit()
    }

    /**
     * Undoes the disableButton call made in onClick.
     */
    override fun enableButton() {
        root.findViewById<TypefaceButton>(R.id.enter_number_continue).isEnabled = true
    }

    override fun disableButton() {
        root.findViewById<TypefaceButton>(R.id.enter_number_continue).isEnabled = false
    }

    override fun hideProgressDialog() {
        try {
            // The catch also absorbs the case where mProgressDialog has not been created yet.
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun showProgressDialog() {
        val loadingMsg = getString(R.string.loading)
        UIUtils.rcProgressDialog(mProgressDialog, loadingMsg)
    }

    /**
     * Unlike the other error callbacks, this one leaves the progress dialog as it is and shows a
     * toast instead.
     */
    override fun onGenderError() {
        val animation = AnimationUtils.loadAnimation(activity, R.anim.shake)
        root.findViewById<RadioGroup>(R.id.gender_RadioGroup).startAnimation(animation)
        UIUtils.showToast(mActivity, "Please select gender!")
    }

    /**
     * Same as the other referral error, but it first shows the given message in a snackbar.
     */
    override fun onReferralError(message: String) {
        Utils.snackPeak(mActivity, message)
        hideProgressDialog()

        root.findViewById<TextInputLayout>(R.id.referral_input_layout).setHintTextAppearance(R.style.CustomHintError)
        root.findViewById<TypefaceEditText>(R.id.user_referral).requestFocus()
        val animation = AnimationUtils.loadAnimation(activity, R.anim.shake)

        root.findViewById<TypefaceEditText>(R.id.user_referral).startAnimation(animation)
    }

    override fun openSegmentInfo() {
        // A new profession fragment is created on each call, then replaces this one on the back
        // stack.
        val profession = ProfessionFragement()
        val fragmentManager = activity!!.getSupportFragmentManager()
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment, profession)
        fragmentTransaction.addToBackStack("ProfessionFragement")
        fragmentTransaction.commit()
    }

    /**
     * Only the continue button is registered with this listener, so v is not checked. When
     * offline, the button stays enabled and only a snackbar appears.
     */
    override fun onClick(v: View) {

        if (Utils.isConnectingToInternet(mActivity)) {
            disableButton()

            val name = root.findViewById<TypefaceTextInputEditText>(R.id.user_name).text.toString()
            val email = root.findViewById<TypefaceAutoCompleteText>(R.id.user_email).text.toString()
            val referralMobile = root.findViewById<TypefaceEditText>(R.id.user_referral).text.toString()

            presenter.sendOTP(name, email, referralMobile, getGenderSelection(), utm_source, utm_medium, utm_campaign)

        } else {
            val no_internet_connection = getString(R.string.no_internet_connection)
            Utils.snackPeak(mActivity, no_internet_connection)
        }
    }

    override fun onDestroyView() {
        // Dismisses the dialog before the view goes away so it does not outlive the form.
        hideProgressDialog()
        super.onDestroyView()
    }

    /**
     * These are sent as empty strings when the referrer lacks the matching key.
     */
    private var utm_source = ""
    private var utm_medium = ""
    private var utm_campaign = ""

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // A grant lets the email field offer account suggestions. A denial or cancellation
            // leaves the field without suggestions.
            MY_PERMISSIONS_REQUEST_GET_ACCOUNTS -> // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setupAccountsSpinner()
                }
        }

    }

    private fun setupAccountsSpinner() {
        val mAccountManager = AccountManager.get(mActivity)
        // The accounts are only used to check that at least one exists; the suggestion list itself
        // comes from Utils.getGmailIds.
        val accounts = mAccountManager.getAccountsByType("com.google")
        if (accounts.isNotEmpty()) {
            val customArrayAdapter = ArrayAdapter<String>(activity!!, R.layout.spinner_item, R.id.txt, Utils.getGmailIds(activity!!))
            (root.findViewById<TypefaceAutoCompleteText>(R.id.user_email)).setAdapter(customArrayAdapter)
        }
    }

    private fun initView() {
        // Must be created before any progress callback can show or hide it.
        mProgressDialog = Dialog(mActivity, R.style.progress_dialog)
        if (ContextCompat.checkSelfPermission(mActivity,
                        Manifest.permission.GET_ACCOUNTS)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                            Manifest.permission.GET_ACCOUNTS)) {

                // No explanation needed, we can request the permission.

                requestPermissions(arrayOf(Manifest.permission.GET_ACCOUNTS), MY_PERMISSIONS_REQUEST_GET_ACCOUNTS)

            }
        } else {
            setupAccountsSpinner()
        }
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to recognise the GET_ACCOUNTS result.
         */
        private const val MY_PERMISSIONS_REQUEST_GET_ACCOUNTS = 1
    }
}
