/*
 * Decides which screen to open at launch and then hands off to it. onCreate injects dependencies,
 * reports the last-online time, reads permission state, requests a location and starts a Branch
 * session whose callback stores any deep link. onResume schedules whatToDo, sometimes behind an
 * update check or a 2000 ms delay. whatToDo waits until the Branch callback has run, using
 * branchDone and pendingWhatToDo, then routes by deep link, by the stored app state or by the
 * stored current-activity key. Most routes start another activity and finish this one.
 */
package com.alvatia.Splash

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.util.Log

import com.alvatia.App
import com.alvatia.AppUpdate.AppUpdateUtils
import com.alvatia.AppWiseUtis.LocationUtils.Loc8
import com.alvatia.AppWiseUtis.LocationUtils.ProviderUtils.LocationCallback
import com.alvatia.Home.HomeActivity
import com.alvatia.Home.HomeUtils
import com.alvatia.LocationUtils.LocationUtils
import com.alvatia.NewOrder.OrderTabActivity
import com.alvatia.OnBoarding.OnBoardingActivity
import com.alvatia.Permission.PermissionsManager
import com.alvatia.PermissionScreen.PermissionActivity
import com.alvatia.Profile.DataCallUtils
import com.alvatia.Profile.ProfileModel.ProfileResponse
import com.alvatia.R
import com.alvatia.SignUp.Registration.RegistrationActivity
import com.alvatia.SignUp.SignUpActivity
import com.alvatia.SignUp.fragments.PhoneNoValidation.SignInActivity
import com.alvatia.SmartCard.CardUtils
import com.alvatia.Utils.FlavorsUtils
import com.alvatia.client.ProductClient
import com.alvatia.model.GenericResponse
import com.alvatia.util.ChatMessageUtils
import com.alvatia.util.PreferencesManager
import com.alvatia.util.TimeUtils
import com.alvatia.util.Utils

import io.branch.referral.Branch
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import javax.inject.Inject

import timber.log.Timber

class SplashActivity : AppCompatActivity() {

    internal lateinit var mActivity: Activity

    @Inject
    internal lateinit var mProductClient: ProductClient

    @Inject
    internal lateinit var messageUtils: ChatMessageUtils

    @Inject
    internal lateinit var pm: PreferencesManager
    /**
     * Null until the Branch callback runs; afterwards a URL, one of the markers "paydue" or
     * "smartcard", or empty when nothing applies.
     */
    private var deepLink: String? = null
    /**
     * Set in the Branch callback even when the session reports an error, so routing can never wait
     * forever on a failed session.
     */
    private var branchDone: Boolean = false
    /**
     * Records that whatToDo was asked for before Branch answered, so the callback can run it once
     * branchDone is true.
     */
    private var pendingWhatToDo: Boolean = false

    private var isAllPermission: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = this
        val appComponent = App.appComponent
        // Injection fills the lateinit fields pm and mProductClient, so it must come before
        // sendUserIsOnline and every pm access below.
        appComponent?.inject(this)
        setContentView(R.layout.activity_splash)
        sendUserIsOnline()
        pm.fourOneTwo = false
        checkPermissions()
        getLocation()
        // Only the flow with no stored current-activity key and a non-null apiKey initialises
        // Utils and asks LocationUtils for a location here.
        if (pm.currentActivity == "") {
            if (pm.apiKey != null) {
                Utils.initializeAppwise(mActivity as SplashActivity)
                LocationUtils.getInstance(mActivity).getLocation()
            }
        }

        // Started last; its callback may fire before or after onResume schedules whatToDo, and the
        // branchDone and pendingWhatToDo pair handles both orders.
        checkBranchDeeplink()
    }

    //Branch Deeplink handling
    private fun checkBranchDeeplink() {
        val branch = Branch.getInstance()
        branch.initSession(Branch.BranchReferralInitListener { referringParams, error ->
            if (error == null) {
                // Sources are tried in order: "$canonical_url", then "web_url", then the pay_due
                // and smart_card flags. A link with no URL and pay_due=true still yields "paydue"
                // only if one of the three approval or order flags is set. Because of the else-if,
                // a pay_due key that is present but false still stops smart_card from being read.
                deepLink = referringParams.optString("\$canonical_url", "")
                if (Utils.isEmpty(deepLink)){
                    deepLink = referringParams.optString("web_url", "")
                }
                if (Utils.isEmpty(deepLink)) {
                    if (referringParams.has("pay_due")) {
                        if (referringParams.optBoolean("pay_due")) {
                            if (pm.marvinApprovalStatus || pm.userApprovalStatus || pm.ordersExist) {
                                deepLink = "paydue"
                            }
                        }
                    } else if (referringParams.has("smart_card")) {
                        if (referringParams.optBoolean("smart_card")) {
                            deepLink = "smartcard"
                        }
                    }
                }

                // Analytics fire only when some deep link was resolved and Branch supplied a
                // referring link.
                if (!Utils.isEmpty(deepLink) && referringParams.has("~referring_link")) {
                    App.allAnalytics!!.throughDeeplink(referringParams.optString("~referring_link", ""))
                }
            }
            branchDone = true
            if (pendingWhatToDo) {
                pendingWhatToDo = false
                whatToDo()
            }
        }, this.intent.data, this)
    }

    public override fun onResume() {
        super.onResume()
        if (!Utils.isConnectingToInternet(this@SplashActivity)) {
            Utils.snackPeak(this@SplashActivity, getString(R.string.no_internet_connection))
        }
        // There are three paths. With an empty current-activity key and an apiKey, routing waits
        // 2000 ms unless checkUpdate returns true. With no apiKey it routes at once. With a
        // non-empty key it routes at once unless checkUpdate returns true.
        if (pm.currentActivity == "") {
            if (pm.apiKey != null) {
                // When checkUpdate returns true, nothing in this method schedules whatToDo, so the
                // splash stays until something else moves on.
                if (!AppUpdateUtils(mActivity).checkUpdate()) {
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            whatToDo()
                        }
                    }, 2000)
                }

                val dataCallUtils = DataCallUtils(mActivity)
                dataCallUtils.getUserProfile(object : DataCallUtils.ProfileCallBack {
                    override fun onSuccess(profileResponse: ProfileResponse) {

                    }

                    override fun onFailure(message: String) {

                    }
                })
            } else {
                whatToDo()
            }
        } else {
            if (!AppUpdateUtils(mActivity).checkUpdate()) {
                whatToDo()
            }
        }
        // statusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor = ContextCompat.getColor(this@SplashActivity, R.color.grey_5)
        }
    }

    private fun whatToDo() {
        if (!branchDone) {
            pendingWhatToDo = true
            return
        }
        if (!Utils.isEmpty(deepLink)) {
            pm.throughElsewhere = true
            if (deepLink!!.contains("flipkart")){
                    FlavorsUtils.goToRCWebview(mActivity, deepLink as String, 1, true)
                finish()
            } else if (deepLink!!.contains("amazon")) {
                FlavorsUtils.goToRCWebview(mActivity, deepLink as String, 0, true)
                finish()
            } else if (deepLink!!.contains("redcarpet")) {
                changeAppState(pm.appState)
            } else if (deepLink == "paydue") {
                changeAppState(4)
            } else if (deepLink == "smartcard") {
                changeAppState(5)
            } else {
                FlavorsUtils.goToRCWebview(mActivity, deepLink!!, 2, true)
                finish()
            }
        } else {
            pm.throughElsewhere = false
            // With no deep link, an empty current-activity key routes by the numeric app state,
            // and any other key goes through openSignUpScreensForNew.
            if (pm.currentActivity == "")
                changeAppState(pm.appState)
            else {
                openSignUpScreensForNew(pm.currentActivity)
            }
        }

    }

    /**
     * Maps a state number to a screen: 0 onboarding, 1 permissions, 2 and 3 HomeActivity, 4
     * OrderTabActivity, 5 the card screen from CardUtils. Any other value starts nothing and does
     * not finish, so the splash stays visible.
     */
    private fun changeAppState(int: Int) {
        when (int) {
            0 -> {
                val i = Intent(applicationContext, OnBoardingActivity::class.java)
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(i)
                finish()
            }
            1 -> {
                Log.d(TAG, "changeAppState : 1")
                val i = Intent(applicationContext, PermissionActivity::class.java)
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(i)
                finish()
            }
            2 -> {
                Log.d(TAG, "changeAppState : 2")
                val Home_quotes: Intent
                Home_quotes = Intent(applicationContext, HomeActivity::class.java)
                Home_quotes.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(Home_quotes)
                finish()
            }

            3 -> {
                Log.d(TAG, "changeAppState : 3")
                val i = Intent(applicationContext, HomeActivity::class.java)
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(i)
                finish()
            }
            4 -> {
                val paymentdueInt = Intent(applicationContext, OrderTabActivity::class.java)
                paymentdueInt.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(paymentdueInt)
                finish()
            }
            5 -> {
                val cardUtils = CardUtils()
                cardUtils.openCardScreen(mActivity)
                finish()
            }
            else -> {
            }
        }
    }

    private fun sendUserIsOnline() {
        // States below 2 route to onboarding or permissions in changeAppState, and those users are
        // not reported as online.
        if (pm.appState < 2)
            return
        val model = HashMap<String, String>()
        // The current time is formatted as "yyyy-MM-dd HH:mm:ss", for example "2000-01-31
        // 14:05:09", before upload. The network call runs on the io scheduler and its result is
        // observed on the main thread.
        model["user_last_online"] = TimeUtils.formatTimeStampToDay(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        mProductClient.uploadLastOnline(model).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : DisposableObserver<GenericResponse>() {
            override fun onComplete() {
                Log.d(TAG, "Send last online onComplete")
            }

            override fun onNext(response: GenericResponse) {
                Log.d(TAG, "Send last online on Next")
            }

            // Upload failures are swallowed, so they never affect the routing on this screen.
            override fun onError(error: Throwable) {

            }
        })
    }


    private fun checkPermissions() {
        // Only stores the result; routing in this class does not depend on it.
        isAllPermission = PermissionsManager.havePermissions(mActivity)
    }

    fun getLocation() {
        // The callback builds a map of coordinates, mock-provider flag, device id and provider
        // name, and only logs it.
        Loc8.getInstance(mActivity as SplashActivity, 0).getLocation(object : LocationCallback {
            override fun onSuccess(location: Location) {
                val latitude = location.latitude
                val longitude = location.longitude
                val model = HashMap<String, Any>()
                model["latitude"] = latitude
                model["longitude"] = longitude
                model["isMocked"] = Loc8.isLocationFromMockProvider(mActivity as SplashActivity, location)
                model["deviceId"] = Utils.getDeviceId()
                model["locationType"] = location.provider
                Log.e("Location", model.toString())
            }

            override fun onError(error: String) {
                Timber.tag(TAG).d("%s", error)
            }
        })
    }

    /**
     * Keys come from pm.currentActivity. isShowHomeProgress is set before any branch, including
     * the fallback. An unrecognised key falls through to onboarding.
     */
    private fun openSignUpScreensForNew(type: String) {
        pm.isShowHomeProgress = true
        when (type) {
            "ENTER_NUMBER" -> {
                startActivity(Intent(mActivity, SignUpActivity::class.java))
                finish()
                return
            }
            "PONE_NO_VALIDATION" -> {
                startActivity(Intent(mActivity, SignInActivity::class.java))
                finish()
                return
            }
            "PERMISSION" -> {
                startActivity(Intent(mActivity, PermissionActivity::class.java))
                finish()
                return
            }
            "REGISTRATION" -> {
                // REGISTRATION and HOME start the bulk data fetch before navigating, so the next
                // screen can find the data loading or loaded.
                DataCallUtils(mActivity).initAllDataFetch()
                startActivity(Intent(mActivity, RegistrationActivity::class.java))
                finish()
                return
            }
            "HOME" -> {
                DataCallUtils(mActivity).initAllDataFetch()
                // HOME waits 2000 ms and then opens the home screen through HomeUtils. Unlike the
                // other branches it does not call finish here.
                Handler().postDelayed({ HomeUtils.openHome(mActivity) }, 2000)
                return
            }
            else -> {
                startActivity(Intent(mActivity, OnBoardingActivity::class.java))
                finish()
                return
            }
        }
    }

    companion object {

        private val TAG = "SplashActivity"
    }
}
