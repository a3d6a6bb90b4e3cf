/*
 * Runs the gift card OTP screen. The fragment asks its presenter for a code and shows a countdown
 * that keeps the resend button disabled. A code typed by hand or passed to onBroadcastReceivingOtp
 * goes back to the presenter for checking. A CountDownTimer drives the resend button's state, and
 * canRetryForOtp plus timeRemaining carry that state across pause and resume, so a new code is
 * requested automatically only after a countdown has finished. When validation succeeds, the host
 * activity, cast to GiftCardOrders, is asked to load the orders.
 */
package com.alvatia.Order.giftCardOrdersView.giftCardAuthentication

import android.annotation.TargetApi
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.content.LocalBroadcastManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alvatia.App
import com.alvatia.Order.PlaceOrderContract
import com.alvatia.Order.giftCardOrdersView.GiftCardOrders
import com.alvatia.R
import com.alvatia.util.Utils
import com.alvatia.util.space
import com.alvatia.widgets.DialogButtonBottomSheet
import com.alvatia.widgets.TypefaceTextView

class GiftCardAuthentication : Fragment(), PlaceOrderContract.GiftCardAuthenticationView {
    override fun onSuccessGettingOtp() {
    }
    /**
     * Each initTimer call replaces this timer. onCreateView sets it before onResume or onPause can
     * cancel it.
     */
    private lateinit var timer: CountDownTimer
    private lateinit var presenter: PlaceOrderContract.GiftCardAuthenticationPresenter
    private lateinit var mRegistrationBroadcastReceiver: BroadcastReceiver
    private var isReceiverRegistered: Boolean = false
    /**
     * Resend cooldown in milliseconds, so 20 seconds.
     */
    private val defaultOtpRetryTime: Long = 20000
    /**
     * Whole seconds left on the running countdown, taken from onTick. onFinish resets it to 0.
     */
    private var timeRemaining: Long = 0
    /**
     * Cleared when the presenter reports a request through onOtpRequested, and set again when a
     * countdown finishes. onResume reads it to decide whether to ask for a new code.
     */
    private var canRetryForOtp: Boolean = true

    private val oneSecond: Long = 1000

    private lateinit var root: View

    /**
     * The order matters here. The presenter and root must exist before setListeners and initTimer
     * use them, and the first timer must exist before onResume cancels it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.giftcard_fragment_otp, container, false)
        App.allAnalytics!!.visitedScreen("GIFT CARD OTP SCREEN")
        setPresenter(GiftCardAuthenticationPresenter(this))

        register()
        setListeners()
        initTimer(defaultOtpRetryTime)
        return root
    }

    fun register() {
        // Any broadcast delivered to this receiver ends the host activity with RESULT_OK, without
        // reading the intent.
        mRegistrationBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                activity!!.setResult(Activity.RESULT_OK)
                activity!!.finish()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getInstanceState(savedInstanceState)
    }

    /**
     * Only canRetryForOtp is restored. timeRemaining starts at 0 after recreation, so when the
     * restored flag is false, onResume starts nothing and the 20-second timer from onCreateView
     * keeps running.
     */
    private fun getInstanceState(savedState: Bundle?) {

        if (savedState != null) {
            canRetryForOtp = savedState.getBoolean(CAN_RETRY_FOR_OTP)
        }
    }

    private fun setListeners() {
        root.findViewById<TypefaceTextView>(R.id.retry_otp).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                App.allAnalytics!!.buttonPressed("Resend Otp", "GIFT CARD OTP SCREEN")

                // Restarting the timer right after the request greys out and disables the button
                // for another full 20 seconds.
                presenter.getOtp()
                initTimer(defaultOtpRetryTime)
            }
        })

        root.findViewById<TypefaceTextView>(R.id.fill_manually).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                fillOtpManually()
            }
        })
    }

    private fun fillOtpManually() {
        App.allAnalytics!!.buttonPressed("Fill otp manually", "GIFT CARD OTP SCREEN")
        // The sheet has an input field whose text goes to validateOtp when the positive button is
        // pressed. Both buttons close the sheet.
        val mySheet = DialogButtonBottomSheet.newInstance(
                getString(R.string.fill_otp),
                "",
                getString(R.string.okay),
                getString(R.string.cancel),
                true)
        mySheet.connectListener(object : DialogButtonBottomSheet.ButtonOnClickListener {
            override fun onPositiveClick() {
                presenter.validateOtp(mySheet.editText)
                mySheet.dismiss()
            }

            override fun onNegativeClick() {
                mySheet.dismiss()
            }
        })
        mySheet.show(activity!!.supportFragmentManager, mySheet.getTag())
    }

    override fun onResume() {
        super.onResume()
        // A pending retry asks for a fresh code and restarts the full cooldown. Otherwise, a
        // countdown cut short by onPause resumes from the seconds left. For example, 12400 ms at
        // the last tick stored 12, so the timer restarts with 12000 ms.
        if (canRetryForOtp) {
            presenter.getOtp()
            timer.cancel()
            initTimer(defaultOtpRetryTime)
        } else if (timeRemaining > 0) {
            initTimer(timeRemaining * 1000)
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancelling here stops ticks while paused. timeRemaining keeps the last ticked value for
        // onResume.
        timer.cancel()
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(mRegistrationBroadcastReceiver)
    }

    /**
     * Greys out and disables the retry button, then stores a new timer that ticks once per second
     * for timeLength milliseconds.
     */
    private fun initTimer(timeLength: Long) {
        root.findViewById<TypefaceTextView>(R.id.retry_otp).setTextColor(ContextCompat.getColor(this.activity!!, R.color.grey_50))
        root.findViewById<TypefaceTextView>(R.id.retry_otp).isEnabled = false
        timer = object : CountDownTimer(timeLength, oneSecond) {
            override fun onTick(timeLeft: Long) {
                // This is stored before the attachment check, so the remaining time stays current
                // even when the text can't be updated.
                timeRemaining = timeLeft / oneSecond

                if (activity == null || !isAdded) return

                root.findViewById<TypefaceTextView>(R.id.retry_otp).text =
                        getString(R.string.try_again_in).
                                space(timeLeft / oneSecond).
                                space(getString(R.string.seconds))
            }

            @TargetApi(23)
            override fun onFinish() {
                // The button is recoloured to the primary colour only on API 23 and later. The
                // "try now" text and re-enabling happen on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    root.findViewById<TypefaceTextView>(R.id.retry_otp).
                            setTextColor(ContextCompat.getColor(this@GiftCardAuthentication.activity!!, R.color.primary))
                }
                root.findViewById<TypefaceTextView>(R.id.retry_otp).text = getString(R.string.try_now)
                root.findViewById<TypefaceTextView>(R.id.retry_otp).isEnabled = true
                // Re-arms automatic requesting, so the next onResume asks for a new code.
                canRetryForOtp = true
                timeRemaining = 0

            }
        }.start()
    }

    override fun onOtpRequested() {
        // The presenter calls this before the request is sent, so onResume won't request again
        // while a countdown is still due.
        canRetryForOtp = false
    }

    override fun onErrorGettingOtp(message: String) {
        Utils.snackPeak(activity, message)
    }

    override fun onSuccessfullyValidatingOtp() {
        App.allAnalytics!!.logEvent("Otp verification success")
        // Stops the countdown before handing control to the host activity. The cast requires that
        // activity to be a GiftCardOrders.
        timer.cancel()
        (activity as GiftCardOrders).requestGiftCardOrders()
    }

    override fun onErrorValidatingOtp(message: String) {
        Utils.snackPeak(activity, message)
    }

    override fun setPresenter(presenter: PlaceOrderContract.GiftCardAuthenticationPresenter) {
        this.presenter = presenter
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(CAN_RETRY_FOR_OTP, canRetryForOtp)
    }

    /**
     * Entry point for a code that arrives outside the manual dialog. It goes straight to
     * validation.
     */
    fun onBroadcastReceivingOtp(code: String) {
        presenter.validateOtp(code)
    }

    companion object {
        /**
         * Bundle key under which canRetryForOtp is saved and restored.
         */
        private val CAN_RETRY_FOR_OTP = "retry"

    }
}
