/*
 * Lets the user link an extra account through Facebook login, Google sign-in, or TrueSDK profile
 * sharing with an OTP fallback. Each SDK is set up in onCreate and reports back through its own
 * callback or through onActivityResult. The token, auth code or signed payload it returns is then
 * posted to the backend through the injected UserClient. The three verify methods share one
 * progress dialog and one CompositeDisposable: each request shows the dialog, hides it when a
 * reply or error arrives, and is disposed when the activity is destroyed. The OTP path opens a
 * full-screen dialog, and its confirm result passes the typed code back to TrueSDK.
 */
package com.alvatia.AddAccount

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope
import com.alvatia.App
import com.alvatia.R
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.GenericResponseModel
import com.alvatia.util.PreferencesManager
import com.alvatia.util.space
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogFragment
import com.alvatia.widgets.TypefaceTextView
import com.obromex.android.sdk.ITrueCallback
import com.obromex.android.sdk.TrueError
import com.obromex.android.sdk.TrueException
import com.obromex.android.sdk.TrueProfile
import com.obromex.android.sdk.TrueSDK
import com.obromex.android.sdk.clients.OtpCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.Arrays
import javax.inject.Inject
import timber.log.Timber

/**
 * Besides being the screen, the activity serves as the confirm and discard listener for the OTP
 * dialog and as the connection-failure listener for GoogleApiClient.
 */
class AddAccountActivity : AppCompatActivity(),
        FullScreenDialogFragment.OnConfirmListener,
        FullScreenDialogFragment.OnDiscardListener,
        FullScreenDialogFragment.OnDiscardFromExtraActionListener, GoogleApiClient.OnConnectionFailedListener {

    var TAG: String = this.javaClass.name

    /**
     * Assigned at the start of onCreate, before any SDK is initialised, because the SDK callbacks
     * and the dialog builder use it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mActivity: AppCompatActivity;

    /**
     * Created in initFacebook; onActivityResult forwards the Facebook request code here, and it
     * then dispatches to the callbacks registered against it.
     */
    private lateinit var callbackManager: CallbackManager
    private lateinit var loginButton: LoginButton

    /**
     * Both are built in initGoogleSignIn, which must run before googleSignIn can be called.
     */
    private lateinit var client: GoogleApiClient
    private lateinit var options: GoogleSignInOptions

    @Inject
    lateinit var mProductClient: UserClient

    /**
     * Shared by all three verify calls. Each reply calls hide rather than dismiss, so the same
     * instance can be shown again; onDestroy finally dismisses it.
     */
    private var mProgressDialog: Dialog? = null

    /**
     * Every verify request adds its subscription here in doOnSubscribe, so a single dispose in
     * onDestroy cancels any request still in flight.
     */
    private val disposables = CompositeDisposable()

    /**
     * Supplies the stored phone number and full name used by the TrueSDK OTP flow.
     */
    @Inject
    lateinit var pm: PreferencesManager

    private var dialogFragment: FullScreenDialogFragment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_account)
        // Injection must come before any use of pm or mProductClient; the !! throws if the app
        // component has not been built yet.
        App.appComponent!!.inject(this)

        mActivity = this
        mProgressDialog = Dialog(mActivity, R.style.progress_dialog)

        // This order matters: initFacebookLoginButton registers on callbackManager, which is only
        // created in initFacebook.
        initFacebook()
        initFacebookLoginButton()


        initTrueCaller()

        val title = findViewById<TypefaceTextView>(R.id.item_name);
        title.text = getString(R.string.add_account);

        val action = findViewById<TypefaceTextView>(R.id.action_image);
        action.setOnClickListener { finish() }

        // The Google client is built before the button listener is attached, because googleSignIn
        // reads client.
        initGoogleSignIn()
        val googleSignIn = findViewById<SignInButton>(R.id.login_google);
        googleSignIn.setOnClickListener({ googleSignIn() })
    }

    override fun onDestroy() {
        // Disposing before super stops any pending request from calling an observer that touches
        // views of a destroyed activity.
        disposables.dispose()
        mProgressDialog?.dismiss()
        super.onDestroy()
    }

    fun googleSignIn() {
        // The chosen account comes back in onActivityResult under REQUEST_CODE.
        val signInIntent = Auth.GoogleSignInApi.getSignInIntent(client)
        startActivityForResult(signInIntent, REQUEST_CODE)
    }

    companion object {
        /**
         * Used to tell the Google sign-in result apart from the Facebook request code in
         * onActivityResult.
         */
        private const val REQUEST_CODE = 9001
    }

    private fun initTrueCaller() {
        // Registers sdkCallback; profile sharing, failure and the need for an OTP are all reported
        // through it.
        TrueSDK.init(mActivity, sdkCallback)

    }

    private val sdkCallback = object : ITrueCallback {
        override fun onSuccessProfileShared(trueProfile: TrueProfile) {
            // If the payload is null, nothing is sent and no message is shown.
            trueProfile.payload?.let { verifyTrueCaller(it,trueProfile.signature,trueProfile.signatureAlgorithm) }
        }

        override fun onFailureProfileShared(trueError: TrueError) {
            // Shows the generic error text with the SDK error type appended through the space
            // extension.
            Utils.snackPeak(mActivity,getString(R.string.something_went_wrong_error).space(trueError.errorType));

        }

        override fun onOtpRequired() {
            // Drops the first three characters of the stored phone number before requesting
            // verification. This throws if phoneNumber is null or shorter than three characters.
            TrueSDK.getInstance().requestVerification("IN", pm.phoneNumber!!.substring(3), apiCallback)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any request code not listed here is ignored after the super call.
        when (requestCode) {
            64206       // Facebook login request code
            -> callbackManager.onActivityResult(requestCode, resultCode, data)

            // If sign-in fails, or succeeds without an ID token, the user sees no message.
            REQUEST_CODE -> {
                val signInResult: GoogleSignInResult? = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                if (signInResult != null) {
                    if (signInResult.isSuccess) run {

                        val account = signInResult.signInAccount

                        // Throws if the result reports success but carries no account. The ID
                        // token only gates the call: what is sent is the server auth code, and the
                        // !! throws if that code is null.
                        if (account!!.idToken != null) {
                            verifyGoogle( account.serverAuthCode!!)

                        }
                    }

                } else {
                    // Only reached when the Google result cannot be read from the intent; the data
                    // is then handed to TrueSDK.
                    TrueSDK.getInstance().onActivityResultObtained(this, resultCode, data);
                }


            }
        }
    }


    /**
     * Serves both requestVerification and verifyOtp. A success with request code 1 opens the OTP
     * dialog; every other success code is ignored, so a verifyOtp success produces no visible
     * change here.
     */
    internal val apiCallback: OtpCallback = object : OtpCallback {
        override fun onOtpSuccess(requestCode: Int, otp: String?) {
            if (requestCode == 1) {
                showDialog()
            }
        }

        override fun onOtpFailure(requestCode: Int, exception: TrueException) {
            Utils.snackPeak(mActivity, exception.exceptionMessage)
        }
    }

    /**
     * Builds a profile from the stored full name and an empty second name. The !! throws if the
     * dialog returned no OTP string.
     */
    private fun sendOtp(otp: String?) {
        val profile = TrueProfile.Builder(pm.fullname, "").build()
        TrueSDK.getInstance().verifyOtp(profile, otp!!, apiCallback);
    }


    /**
     * The content fragment gets an empty bundle. Whatever it places under
     * TrueCallerOtpFragment.OTP comes back through onConfirm.
     */
    fun showDialog() {
        val fragmentBundle = Bundle()
        dialogFragment = FullScreenDialogFragment.Builder(mActivity)
                .setTitle("Enter OTP")
                .setConfirmButton("Done")
                .setOnConfirmListener(this)
                .setOnDiscardListener(this)
                .setContent(com.alvatia.AddAccount.TrueCallerOtpFragment::class.java, fragmentBundle)
                .setOnDiscardFromActionListener(this)
                .build();

        dialogFragment!!.show(mActivity.supportFragmentManager, "dialog");
    }

    override fun onConfirm(result: Bundle?) {
        // Throws if the dialog confirms with a null result bundle.
        sendOtp(result!!.getString(TrueCallerOtpFragment.OTP))

    }

    /**
     * Discarding the dialog simply abandons the OTP verification; no message is shown.
     */
    override fun onDiscard() {
    }

    override fun onDiscardFromExtraAction(actionId: Int, result: Bundle?) {
    }

    /**
     * Forwards the three TrueSDK profile fields, unchanged, as one request body.
     */
    fun verifyTrueCaller(payload:String,signature:String,signature_algorithm:String) {
        val m:MutableMap<String,Any> = HashMap()
        m.put("payload",payload)
        m.put("signature",signature)
        m.put("signature_algorithm",signature_algorithm)

        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.please_wait))
        // The request runs on a new thread and the result is observed on the main thread, so the
        // observer can safely touch the dialog and show snackbars.
        mProductClient.trueCallerVerify(m)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposables.add(it) }
                .subscribe(object : DisposableObserver<GenericResponseModel>() {
                    override fun onError(throwable: Throwable) {
                        Utils.snackPeak(mActivity, getString(R.string.something_went_wrong))
                        mProgressDialog!!.hide()
                    }

                    override fun onComplete() {

                    }

                    override fun onNext(s: GenericResponseModel) {
                        mProgressDialog!!.hide()
                        // Only the exact string "success" counts as linked; any other value,
                        // including null, shows the generic error.
                        if (s.result == "success") {
                            Utils.snackPeak(mActivity, getString(R.string.truecaller_connected_succesfully))

                        } else {
                            Utils.snackPeak(mActivity, getString(R.string.something_went_wrong))
                        }
                    }
                })

    }

    /**
     * Posts the Facebook access token under the key "access_token", with the same dialog and
     * result handling as the other verify calls.
     */
    fun verifyFacebook(accessToken: String) {
        val m:MutableMap<String,Any> = HashMap()
        m.put("access_token",accessToken)

        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.please_wait))
        mProductClient.facebookVerify(m)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposables.add(it) }
                .subscribe(object : DisposableObserver<GenericResponseModel>() {
                    override fun onError(throwable: Throwable) {
                        Utils.snackPeak(mActivity, getString(R.string.something_went_wrong))
                        mProgressDialog!!.hide()
                    }

                    override fun onComplete() {
                    }

                    override fun onNext(s: GenericResponseModel) {
                        mProgressDialog!!.hide()
                        if (s.result == "success") {
                            Utils.snackPeak(mActivity, getString(R.string.facebook_success))

                        } else {
                            Utils.snackPeak(mActivity, getString(R.string.something_went_wrong))
                        }
                    }
                })

    }


    /**
     * Callers pass the Google server auth code, which is sent under the key "auth_code".
     */
    fun verifyGoogle(accessToken: String) {
        val m:MutableMap<String,Any> = HashMap()
        m.put("auth_code",accessToken)

        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.please_wait))
        mProductClient.googleVerify(m)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposables.add(it) }
                .subscribe(object : DisposableObserver<GenericResponseModel>() {
                    override fun onError(throwable: Throwable) {
                        Utils.snackPeak(mActivity, getString(R.string.something_went_wrong))
                        mProgressDialog!!.hide()
                    }

                    override fun onComplete() {
                    }

                    override fun onNext(s: GenericResponseModel) {
                        mProgressDialog!!.hide()
                        if (s.result == "success") {
                            Utils.snackPeak(mActivity, getString(R.string.google_success))

                        } else {
                            Utils.snackPeak(mActivity, getString(R.string.something_went_wrong))

                        }
                    }
                })

    }


    private fun initFacebook() {

        callbackManager = CallbackManager.Factory.create()
        // This callback is attached to LoginManager, so it handles logins started outside the
        // LoginButton that still come back through callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                       verifyFacebook(loginResult.accessToken.token);
                    }

                    override fun onCancel() {
                        Utils.snackPeak(mActivity, "Canceled")

                    }

                    override fun onError(exception: FacebookException) {

                        Utils.snackPeak(mActivity, "Error" + exception.message)
                    }
                })
    }

    fun initGoogleSignIn() {
        // Request email, extra scopes, a server auth code and an id token
        options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Scope("https://www.googleapis.com/auth/contacts.readonly"))
                .requestScopes(Scope("https://www.googleapis.com/auth/userinfo.profile"))
                .requestScopes(Scope("https://www.googleapis.com/auth/gmail.readonly"))
                .requestServerAuthCode(getString(R.string.google_server_client_id))
                .requestIdToken(getString(R.string.google_server_client_id))
                .build()
        // enableAutoManage ties connect and disconnect to this activity's lifecycle and reports
        // connection failures to onConnectionFailed.
        client = GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                .build()


    }

    /**
     * Only logged, so a failed connection gives the user no feedback until sign-in is attempted.
     */
    override fun onConnectionFailed(p0: ConnectionResult) {
        Timber.d("Google Api onConnectionFailed")
    }


    private fun initFacebookLoginButton() {
        loginButton = findViewById(R.id.login_button)
        // These read permissions are requested when the button starts a login.
        loginButton.setReadPermissions(Arrays.asList("public_profile",
                "email",
                "user_age_range",
                "user_gender",
                "user_friends"))
        loginButton.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                // Shows "Success" as soon as the SDK returns, before the backend has confirmed the
                // link.
                Utils.snackPeak(mActivity, "Success");

                verifyFacebook( loginResult.accessToken.token)
            }

            override fun onCancel() {
                Utils.snackPeak(mActivity, "Canceled")
            }

            override fun onError(exception: FacebookException) {
                Utils.snackPeak(mActivity, "Facebook error " + exception.message)
            }
        })
    }


}
