/*
 * Shows the screen that waits for a one-time code after a phone number is submitted, and trades
 * that code for an API key. The code can come from the SMS broadcast receiver or from a bottom
 * sheet where the user types it. onCreateView registers the receiver, builds the presenter and
 * starts a 20-second countdown that keeps the retry link disabled. onStart copies the number from
 * the arguments into preferences, and getApiKey later reads it from there. Both code paths record
 * an attempt and call getApiKey; a successful response opens PermissionActivity and finishes the
 * host activity.
 */
package com.alvatia.SignUp.fragments.ProgressScreen

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import com.crashlytics.android.Crashlytics
import com.alvatia.ApiCalls.CommonApi.ApiKeyResponse
import com.alvatia.App
import com.alvatia.PermissionScreen.PermissionActivity
import com.alvatia.R
import com.alvatia.SignUp.fragments.PhoneNoValidation.PhoneNoValidationFragement
import com.alvatia.SmsRetriveApi.RCSMSBroadcastReceiver
import com.alvatia.client.ProductClient
import com.alvatia.util.Constants
import com.alvatia.util.PreferencesManager
import com.alvatia.util.space
import com.alvatia.util.Utils
import com.alvatia.widgets.DialogButtonBottomSheet
import com.alvatia.widgets.TypefaceTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

import org.json.JSONArray

/**
 * Serves as the OTPProgressView given to OTPProgressProgressImpl and as the listener given to
 * smsBroadcast, so both report back through the overrides in this class.
 */
@Singleton
class OTPProgressFragment @Inject constructor() : Fragment(), OTPProgressView, RCSMSBroadcastReceiver.OTPReceiveListener {

    private lateinit var root: View
    lateinit var mActivity: Activity
    private lateinit var otpProgressPresenter: OTPProgressPresenter
    private lateinit var userNumber : String
    private lateinit var timer : CountDownTimer
    @Inject
    lateinit var mProductClient: ProductClient
    /**
     * Milliseconds left at the last tick, reset to 0 in onFinish. If the screen is paused with
     * 12,400 ms left, onResume restarts the countdown from 12,400 rather than from 20,000.
     */
    internal var sec:Long  = 0
    @Inject
    lateinit var pm : PreferencesManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        root = inflater.inflate(R.layout.fragment_otp, container, false)
        mActivity = activity!!
        // Injection has to run here, before onStart, because onStart writes to pm.
        App.appComponent!!.inject(this)
        App.allAnalytics!!.visitedScreen(getString(R.string.otp_screen))
        // Listen for the SMS Retriever broadcast carrying the OTP
        smsBroadcast.initOTPListener(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        // Registered on the application context, so unregisterSmsReceiver must unregister through
        // that same context.
        App.appContext.registerReceiver(smsBroadcast, intentFilter)

        otpProgressPresenter = OTPProgressProgressImpl(this)
        // A 20,000 ms length with a 1,000 ms interval gives roughly one label update per second
        // for 20 seconds.
        timerStart(20000)
        root.findViewById<TypefaceTextView>(R.id.retry_otp).setOnClickListener { retryOTP() }
        root.findViewById<ImageView>(R.id.edit_number).setOnClickListener { editNumber() }
        root.findViewById<TypefaceTextView>(R.id.fill_manually).setOnClickListener { fillOtpManually() }
        return root
    }

    override fun onStart() {
        super.onStart()
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        arguments?.let {
            // Falls back to "" when the key is absent; an empty number is not displayed but is
            // still written to pm.phoneNumber below.
            userNumber = it.getString("UserNumber", "")
            if(!Utils.isEmpty(userNumber)) {
                root.findViewById<TypefaceTextView>(R.id.users_number)!!.text = userNumber
            }
        }
        // getApiKey sends pm.phoneNumber rather than userNumber, so this write must happen before
        // any code is exchanged, including the fixed-code call just below.
        pm.phoneNumber = userNumber
        // These numbers are logged in with a fixed code
        if (userNumber.equals("5555555555") || userNumber.equals("1111111111") || userNumber.equals("1122334455") || userNumber.equals("7777777777") ) {
            getApiKey("9999")
        }
    }

    override fun onTryAgain() {
        otpProgressPresenter.reSendOtp(userNumber)
    }

    override fun showTost(error: String)
    {
        Utils.showMultilineSnackbarIndefinite(mActivity, error)

    }

    override fun startTimer() {
        timerStart(20000)
    }


    private fun timerStart(timeLengthMilli: Long) {
        root.findViewById<TypefaceTextView>(R.id.retry_otp)!!.setTextColor(Color.parseColor("#939598"))
        root.findViewById<TypefaceTextView>(R.id.retry_otp)!!.isEnabled = false
        // Each call replaces the timer field, so onPause cancels only the most recently started
        // countdown.
        timer = object : CountDownTimer(timeLengthMilli, 1000) {
            override fun onTick(milliTillFinish: Long) {
                try {
                    sec = milliTillFinish
                    // Whole seconds come from integer division, so 12,400 ms left shows 12.
                    // Exceptions are swallowed, for example when getString runs after the fragment
                    // is detached.
                    root.findViewById<TypefaceTextView>(R.id.retry_otp)!!.text = getString(R.string.try_again_in)
                            .space((milliTillFinish / 1000))
                            .space(getString(R.string.seconds))
                }catch (i:Exception)
                {

                }
            }
            @TargetApi(Build.VERSION_CODES.M)
            override fun onFinish() {
                try {
                    // Below API 23 the link keeps the colour set in timerStart, but it is still
                    // re-enabled and its text still changes.
                    if (Build.VERSION.SDK_INT >= 23) {
                        root.findViewById<TypefaceTextView>(R.id.retry_otp)!!.setTextColor(Color.parseColor("#26c68c"))
                    }
                    root.findViewById<TypefaceTextView>(R.id.retry_otp)!!.text = getString(R.string.try_now)
                    root.findViewById<TypefaceTextView>(R.id.retry_otp)!!.isEnabled = true
                    sec = 0
                }catch (r:Exception)
                {

                }
            }
        }.start()
    }


    override fun onResume() {
        super.onResume()
        if(mActivity == null)
            mActivity= activity!!
        // Non-zero only when a countdown was interrupted before onFinish ran.
        if (sec >0) {
            timerStart(sec)
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancelling does not reset sec, and that is what lets onResume continue the countdown.
        timer.cancel()
    }

    override fun onDestroyView() {
        unregisterSmsReceiver()
        super.onDestroyView()
    }

    private fun unregisterSmsReceiver() {
        // Three paths call this: a server response, editing the number and onDestroyView. Android
        // throws IllegalArgumentException for a receiver that is not registered, so every call
        // after the first is ignored.
        try {
            App.appContext.unregisterReceiver(smsBroadcast)
        } catch (e: IllegalArgumentException) {
        }
    }

    private fun retryOTP() {
        otpProgressPresenter.reSendOtp(userNumber)
    }

    override fun editNumber() {
        editPhoneNo()
    }

    fun editPhoneNo()
    {
        try {
            if(smsBroadcast!=null) {
                unregisterSmsReceiver()
            }
            val fragement = PhoneNoValidationFragement()
            // Swaps the R.id.fragment container to the number entry screen. The named back-stack
            // entry lets Back return to this screen.
            val transaction: FragmentTransaction? = activity!!.getSupportFragmentManager().beginTransaction()
            transaction!!.replace(R.id.fragment, fragement)
            transaction!!.addToBackStack("OTPProgressFragment")
            transaction!!.commit()
        }catch (e:Exception)
        {
            // Any failure during the swap is logged as a non-fatal Crashlytics report built from a
            // fixed message.
            Crashlytics.logException(Exception(getString(R.string.edit_number_error)))
        }
    }

    private fun fillOtpManually() {
        val mySheet: DialogButtonBottomSheet = DialogButtonBottomSheet.newInstance("Fill OTP", "", activity!!.getString(R.string.CONTINUE) ,activity!!.getString(R.string.CANCEL), true)
        mySheet.connectListener(object :  DialogButtonBottomSheet.ButtonOnClickListener{
            override fun onPositiveClick() {
                mySheet.dismiss()
                // The manual mode is stored and reported before the request, so it is recorded
                // even if the exchange then fails.
                pm.otpInput = Constants.OTP_MANUAL
                App.allAnalytics!!.receivedOTP(Constants.OTP_MANUAL)
                addOtpTrialData()
                // The typed code is read from the sheet after dismiss() is called.
                getApiKey(mySheet.editText)
            }
            override fun onNegativeClick() {
                mySheet.dismiss()
            }
        })

        mySheet.show(activity!!.supportFragmentManager, mySheet.tag)

    }

    fun getApiKey(code:String) {
         // Offline, the method returns without a message or retry, and the code is dropped.
         if(!Utils.isConnectingToInternet(App.appContext))
         {
             return
         }
        val params: MutableMap<String, String> = HashMap()
        params.put("mobile",pm.phoneNumber)
        params.put("code",code)
        // The request carries three fields: mobile, code and resource_id.
        params.put("resource_id",Utils.getResourceId())
        val apiKeyObservable =  mProductClient.getApiKey(params)
        // The request runs on a new thread, and its results are delivered on the main thread,
        // where views and startActivity can be used.
        apiKeyObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: DisposableObserver<ApiKeyResponse>()
                {
                    override fun onNext(apiKey: ApiKeyResponse) {
                        // The response can arrive after the fragment has left its activity, and
                        // then getString and the activity calls below would fail.
                        if (activity == null || !isAdded) {
                            return
                        }
                        if(smsBroadcast!=null) {
                            unregisterSmsReceiver()
                        }

                        App.allAnalytics!!.addBranchEvent("OTP Verified",mActivity)
                        if (apiKey.result == "success")
                        {
                            // Both branches store the access token, set profile progress to 2 and
                            // open PermissionActivity; they differ only in the isNew flag. The !!
                            // throws if newUser is null.
                            if(apiKey.newUser!!)
                            {
                                pm.isNew = true
                                Log.e("IS NEW","" + App.pm!!.isNew)
                                pm.apiKey = apiKey.accessToken

                                App.allAnalytics!!.logEvent(getString(R.string.api_key_success))
                                App.allAnalytics!!.loginDateAndTime(geTime())
                                pm.apiKey = apiKey.accessToken
                                pm.setProfileProgress(2)
                                val intent = Intent(mActivity,
                                        PermissionActivity::class.java)
                                // CLEAR_TOP together with finish() keeps Back from returning to
                                // this sign-up flow.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                startActivity(intent)

                                activity!!.finish()
                            }
                            else
                            {
                                pm.isNew = false
                                Log.e("IS NEW","" + App.pm!!.isNew)
                                App.allAnalytics!!.logEvent(getString(R.string.api_key_success))
                                App.allAnalytics!!.loginDateAndTime(geTime())
                                pm.apiKey = apiKey.accessToken
                                pm.setProfileProgress(2)
                                val intent = Intent(mActivity,
                                        PermissionActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                startActivity(intent)
                                activity!!.finish()
                            }
                        }
                        else if (apiKey.result == "error")
                        {
                            Utils.snackPeak(mActivity, apiKey.message!!)

                        }


                    }
                    override fun onError(e: Throwable) {
                        if (activity == null || !isAdded) {
                            return
                        }
                        Utils.snackPeak(mActivity, getString(R.string.something_went_wrong))
                    }
                    override fun onComplete() {
                    }

                } )


    }

    /**
     * Formats the current local time as year, month and day, an underscore, then 24-hour hours,
     * minutes and seconds, with no other separators.
     */
    fun geTime():String
    {
        val today = Date()

        val format = SimpleDateFormat("yyyyMMdd_HHmmss")

        val timeString = format.format(today)
        return timeString
    }

    /**
     * Appends one event map to the JSON array stored in pm.otpTry and starts a new array when
     * nothing is stored. A stored one-entry array comes back with two entries.
     */
    private fun addOtpTrialData() {
        try {
            val event: MutableMap<String, String> = HashMap()
            event["Event"] = Constants.OTP_RECIVED
            event["Mode"] = Constants.OTP_MANUAL

            val eventList: MutableList<MutableMap<String, String>> = ArrayList()
            eventList.add(event)
            var jsonArray = JSONArray();
            // Append to the attempts already stored
            if(!Utils.isEmpty(pm.otpTry) && eventList.size == 1) {
                jsonArray = JSONArray(pm.otpTry)
            }
            for(item in eventList)
            {
                jsonArray.put(Utils.convertMapToJson(item))
            }

            if(jsonArray.length()>0)
                pm.otpTry = jsonArray.toString()

        }catch (e:Exception)
        {
            // Malformed stored JSON ends up here, and that attempt is not saved.
            e.printStackTrace()
        }
    }

    /**
     * Set up when the fragment is constructed, so it already exists when onCreateView attaches the
     * listener and registers it.
     */
    val smsBroadcast: RCSMSBroadcastReceiver = RCSMSBroadcastReceiver()

    /**
     * The automatic path: records OTP_AUTO, adds an attempt entry and exchanges the received code
     * exactly as the manual path does.
     */
    override fun onOTPReceived(otp: String) {
        pm.otpInput = Constants.OTP_AUTO
        App.allAnalytics!!.receivedOTP(Constants.OTP_AUTO)
        addOtpTrialData()
        getApiKey(otp)
    }

    /**
     * A timeout is only logged. If reading the first message fails, for example while detached, a
     * second fixed message is logged instead.
     */
    override fun onOTPTimeOut() {
        try {
            Crashlytics.logException(java.lang.Exception(getString(R.string.sms_timeout)))
        }catch (e:Exception)
        {
            Crashlytics.logException(java.lang.Exception(getString(R.string.otp_progress_exp)))
        }
    }

    override fun changeFragment() {
    }

}
