/*
 * Runs a paged card activation screen in which four page views slide and fade in and out as the
 * user answers. Page 1 opens first. Its "no" button leads to page 2 and then to page 4, where the
 * user must tick a terms checkbox before activating. Its "yes" button sends a request marked as
 * failed and declined, then shows page 3. Activation either posts a completed request through the
 * injected client when the stored card type is "ruby", or passes the card details from the
 * launching intent on to ZetaActivation. Network subscriptions are held in one CompositeDisposable
 * that is cleared when the activity is destroyed.
 */
package com.alvatia.RubyCard.CardProfile.Activation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alvatia.App
import com.alvatia.R
import com.alvatia.Zeta.ActivityInfo
import com.alvatia.Zeta.ZetaActivation
import com.alvatia.Zeta.ZetaActivationRequest
import com.alvatia.flavorClient.UserClient
import com.alvatia.model.GenericResponseModel
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_card_activation_info.*

import javax.inject.Inject

class CardActivationInfoActivity : AppCompatActivity() {
    @Inject lateinit var pm: PreferencesManager
    @Inject lateinit var userClient: UserClient
    /**
     * Card and user details read from the launching intent; for a "ruby" card only task_id is
     * filled, and the rest are only forwarded to ZetaActivation.
     */
    var fName = ""
    var lName = ""
    var cardNumber = ""
    var panId = ""
    var cardExpiry = ""
    var email = ""
    var task_id = ""
    /**
     * Card PIN passed on as an int; it stays 0 when the extra is absent.
     */
    var pin = 0
    var cardCvv=""
    lateinit var  mActivity: Activity
    lateinit var  mProgressDialog: Dialog
    /**
     * Holds each activation subscription so that onDestroy can drop any callback still pending.
     */
    private val disposables = CompositeDisposable()

    companion object {
        private var CARDTYPE_RUBY="ruby"
        private var RUBY_CARD_ACTIVATION_MESSAGE = "Ruby Card Activated using app"
        private var STATUS_ACTIVE = "active"
        private var TANDC_DECLINED = "declined"
        private var COMPLETED = "Completed"
        private var FAILED = "Failed"
        fun View.gone() {
            visibility = View.GONE
        }

        fun View.invisible() {
            visibility = View.INVISIBLE
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_activation_info)
        // Injection must run before setupUserName, which reads pm.fullname.
        App.appComponent!!.inject(this)
        mProgressDialog= Dialog(this,R.style.progress_dialog)
        setupUserName()
        hideViews()
        enterAnimation(activationPage1)
        // mActivity is used as the snackbar host in click handlers and in network callbacks, so it
        // is set before onClicks wires them.
        mActivity = this
        onClicks()
        getIntentData()
        setupRecyclerView()

    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Each page contains its own view with the id activationTitle, so each lookup is scoped to its
     * page. Every title reads as the greeting string, then the stored full name, then a comma.
     */
    private fun setupUserName() {
        (activationPage1.findViewById(R.id.activationTitle) as TypefaceTextView).text="${getString(R.string.activation_hey)}" + pm.fullname + ","
        (activationPage2.findViewById(R.id.activationTitle) as TypefaceTextView).text="${getString(R.string.activation_hey)}" + pm.fullname + ","
        (activationPage3.findViewById(R.id.activationTitle) as TypefaceTextView).text= "${getString(R.string.activation_hey)}" + pm.fullname + ","
    }

    /**
     * Pages 1, 2 and 4 are parked one width to the right and page 3 one width to the left. This
     * matches the directions they later slide in from.
     */
    private fun hideViews() {
        hide(activationPage1,false)
        hide(activationPage2,false)
        hide(activationPage3,true)
        hide(activationPage4,false)
    }

    private fun setupRecyclerView() {
        // Four fixed terms rows shown on page 4.
        val list= listOf( ActivationTncModel(("${getString(R.string.activation_card_message_1)}")),
                ActivationTncModel("${getString(R.string.activation_tandC_message_2)}"),
                ActivationTncModel("${getString(R.string.activation_tandc_message_3)}"),
                ActivationTncModel("${getString(R.string.activation_tandc_message_4)}"))
        tncRecyclerview.adapter=ActivationTncAdapter(list)
        tncRecyclerview.layoutManager=LinearLayoutManager(this)
    }

     fun onClicks() {

        // Sends a request with disposition FAILED and comments "declined", with activity status
        // still set to active. Page 1 slides out to the right while page 3 slides in from the
        // left, and page 1 is then hidden at once rather than after its animation ends.
        activate_yes.setOnClickListener({
            App.allAnalytics!!.logEvent(AllAnalytics.ACTIVATION_YES)
            exitAnimationReverse(activationPage1)
            enterAnimationReverse(activationPage3)
            val request= ZetaActivationRequest()
            request.currentDispositionCode= FAILED
            request.taskId=task_id
            request.comments= TANDC_DECLINED
            val activityInfo=ActivityInfo()
            activityInfo.status= STATUS_ACTIVE
            request.activityInfo=activityInfo
            activateCard(request, FAILED )
            activationPage1.gone()
            activationPage3.visibility= View.VISIBLE
        })

        activate_no.setOnClickListener({
            App.allAnalytics!!.logEvent(AllAnalytics.ACTIVATION_NO)
            exitAnimation(activationPage1)
            enterAnimation(activationPage2)
        })

        // Moves from page 2 to page 4, which holds the terms list, the checkbox and the activate
        // button.
        continue_button.setOnClickListener({
            exitAnimation(activationPage2)
            enterAnimation(activationPage4)
            App.allAnalytics!!.logEvent(AllAnalytics.ACTIVATION_CONTINUE)
        })

        tncActivateCard.setOnClickListener({
            App.allAnalytics!!.logEvent(AllAnalytics.ACTIVATION_ACTIVATE)
            // Activation goes ahead only when the terms checkbox is ticked; otherwise a snackbar
            // asks for it.
            if(tncCheckbox.isChecked) {
                checkCardType()
            }
            else Utils.snackPeak(mActivity,getString(R.string.activation_checkbox_message))
        })
         close_button.setOnClickListener({
             finish()
         })
    }

    fun checkCardType(){
        // When cardType is "ruby", the card is activated here with disposition COMPLETED. Any
        // other type, including null, hands off to ZetaActivation.
        if(pm.cardType.equals(CARDTYPE_RUBY)) {
            val request = ZetaActivationRequest()
            request.currentDispositionCode = COMPLETED
            request.taskId = task_id
            request.comments = RUBY_CARD_ACTIVATION_MESSAGE
            val activityInfo = ActivityInfo()
            activityInfo.status = STATUS_ACTIVE
            request.activityInfo = activityInfo
            activateCard(request, COMPLETED)
        }
        else {
            App.allAnalytics!!.logEvent(AllAnalytics.ACTIVATION_ZETA)
            val intent = Intent(this, ZetaActivation::class.java)
            // Extras use the same keys that getIntentData reads, so the next screen receives the
            // same details this screen was given.
            intent.putExtra("FNAME", fName)
            intent.putExtra("LNAME", lName)
            intent.putExtra("PANID", panId)
            intent.putExtra("EMAIL", email)
            intent.putExtra("CARD_NUMBER", cardNumber)
            intent.putExtra("CARD_EXPIRY", cardExpiry)
            intent.putExtra("CARD_CVV",cardCvv)
            intent.putExtra("CARD_PIN", pin)
            intent.putExtra("TASK_ID", task_id)
            startActivity(intent)
            // This screen is closed so that going back from ZetaActivation does not return here.
            finish()
        }
    }

    fun hideProgressDialog(){
        try {
            // Only dismisses when the dialog is showing, and any exception thrown while dismissing
            // is discarded.
            if(mProgressDialog.isShowing) mProgressDialog.dismiss()
        }
        catch (exception:Exception){}
    }

    fun showProgressDialog(){
        UIUtils.rcProgressDialog(mProgressDialog,getString(R.string.activating_card_msg),false)
    }

    /**
     * taskType decides what success does. With "Completed", a "success" result logs
     * ACTIVATION_RUBY and closes the screen. With "Failed", the screen stays on page 3. Any other
     * result, or an error, dismisses the dialog and shows a generic snackbar.
     */
    private fun activateCard(request: ZetaActivationRequest, taskType:String) {
        showProgressDialog()
        // The request runs on the IO scheduler and its callbacks run on the main thread, so they
        // can touch views and dialogs.
        disposables.add(userClient.activateCard(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<GenericResponseModel>(){
                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        Utils.snackPeak(mActivity, getString(R.string.something_went_wrong))
                    }

                    override fun onNext(t: GenericResponseModel) {
                        hideProgressDialog()
                        if(t.result.equals("success")){
                            // This funnel event is logged for every "success" result, whether the
                            // request was the completed one or the failed one.
                            App.allAnalytics!!.logEvent("Ruby Card Activated Funnel Success")
                            if (taskType.equals("Completed")) {
                                App.allAnalytics!!.logEvent(AllAnalytics.ACTIVATION_RUBY)
                                finish()
                            }
                        }
                        else {
                            Utils.snackPeak(mActivity,getString(R.string.something_went_wrong))
                        }
                    }

                    override fun onComplete() {

                    }

                }))
    }

    /**
     * Fades the view in from alpha 0 while sliding it to its resting position, over 500 ms for
     * page 1 and 300 ms for the other pages. setListener(null) clears a listener left on the
     * view's animator by an earlier exit, which would otherwise hide the view when this animation
     * ends.
     */
    private fun enterAnimation(view: View) {
        view.visibility=View.VISIBLE
        view.alpha = 0f
        if(view.id== activationPage1.id) view.animate().translationX(0f).alpha(1f).setDuration(500).setListener(null)
        else  view.animate().translationX(0f).alpha(1f).setDuration(300).setListener(null)

     }

    /**
     * Slides the view one width to the left while fading it out, then sets it to GONE when the
     * animation ends.
     */
    private fun exitAnimation(view: View) {
        view.animate().translationX(-view.width.toFloat()).alpha(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view.gone()
                    }
                })
    }

    /**
     * Same as enterAnimation, but it sets no duration, so the animator's default applies.
     */
    private fun enterAnimationReverse(view: View){
        view.visibility=View.VISIBLE
        view.alpha = 0f
        view.animate().translationX(0f).alpha(1f).setListener(null)
    }

    /**
     * Mirror of exitAnimation, sliding the view one width to the right before setting it to GONE.
     */
    private fun exitAnimationReverse(view: View) {
        view.animate().translationX(view.width.toFloat()).alpha(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view.gone()
                    }
                })
    }

    /**
     * The offset is posted because the view's width is only known after layout. Before that, width
     * would read 0 and the view would not be moved off screen.
     */
    private fun hide(view: View,reverseDirection:Boolean) {
        view.invisible()
        view.alpha = 0f
        if (reverseDirection) {
            view.post {
                view.translationX = -view.width.toFloat()
            }
        }
        else view.post {
            view.translationX = view.width.toFloat()
        }
    }
     fun getIntentData(){
         // A "ruby" card reads only TASK_ID; any other type reads the full set of card details.
         if(pm.cardType.equals(CARDTYPE_RUBY)) {
             task_id = intent.getStringExtra("TASK_ID")
         }
         else {
             fName = intent.getStringExtra("FNAME")
             lName = intent.getStringExtra("LNAME")
             panId = intent.getStringExtra("PANID")
             email = intent.getStringExtra("EMAIL")
             task_id = intent.getStringExtra("TASK_ID")
             cardNumber = intent.getStringExtra("CARD_NUMBER")
             cardExpiry = intent.getStringExtra("CARD_EXPIRY")
             cardCvv=intent.getStringExtra("CARD_CVV")
             pin = intent.getIntExtra("CARD_PIN", 0)
         }
    }
}
