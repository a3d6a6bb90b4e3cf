/*
 * Runs a hosted checkout for a payment whose options, key and reference id arrive as intent
 * extras, then confirms the outcome with the backend before showing a success or failure panel.
 * onCreate reads the extras, binds the panels and opens checkout, and the checkout then calls back
 * onPaymentSuccess or onPaymentError. On success, captureRazorpayPayment posts the gateway ids and
 * signature together with the stored reference id, and the reply decides which panel is shown. The
 * preferences' paymentType is read to spot card-fee payments and is set to "FAIL" on a checkout
 * error, so later "CARD_FEE" checks see whatever value is stored at that moment.
 */
package com.alvatia.RazorPay

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import com.alvatia.App
import com.alvatia.R
import com.alvatia.client.ProductClient
import com.alvatia.ui.activities.BaseActivity
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.addColonCompactPlus
import com.alvatia.util.toRupee
import com.alvatia.util.UIUtils
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.json.JSONObject

import timber.log.Timber

class RazorPayActivity : BaseActivity(), PaymentResultWithDataListener {
    @Inject
    lateinit var pm: PreferencesManager
    /**
     * Set to true in startPayment when paymentType is "CARD_FEE" and never reset to false while
     * the activity lives.
     */
    internal var isCardFee = false
    /**
     * Rupees parsed from the options, so an "amount" of 49900 becomes 499.0; it stays 0.0 when the
     * key is missing.
     */
    internal var amount: Double = 0.toDouble()
    @Inject
    lateinit var mProductClient: ProductClient
    /**
     * Raw JSON options from the intent, parsed again on every startPayment so a retry reopens
     * checkout with the same options.
     */
    lateinit var data: String
    lateinit var dialog: Dialog
    lateinit var mActivity: Activity
    /**
     * Backend reference id from the intent, not the gateway's payment id; it is sent as
     * RAZOR_REF_ID and shown as the confirmation number.
     */
    lateinit var paymentId: String
    lateinit var key: String
    /**
     * Holds the in-flight capture call so onDestroy can dispose it; each capture replaces the
     * previous one.
     */
    private var captureDisposable: Disposable? = null

    lateinit var failedView: LinearLayout
    lateinit var processing: LinearLayout
    lateinit var succesView: LinearLayout

    val TAG = javaClass.name

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_razor_pay)
        mActivity = this
        // Injection has to happen before startPayment, which reads pm.
        App.appComponent!!.inject(this)
        // Fills key, paymentId and data, which startPayment and the capture call need.
        getIntents()
        failedView = findViewById(R.id.razoppay_fail)
        succesView = findViewById(R.id.razoppay_success)
        processing = findViewById(R.id.razoppay_processing)

        val itemName: TypefaceTextView = findViewById(R.id.item_name)
        itemName.text = getString(R.string.payment)

        App.allAnalytics!!.visitedScreen(AllAnalytics.RAZOR_PAY_SCREEN)
        dialog = Dialog(this, R.style.progress_dialog)

        startPayment()

        // Retry hides both result panels and opens a fresh checkout.
        findViewById<TypefaceButton>(R.id.razorPayFailed_retry).setOnClickListener { startPayment() }
        findViewById<TypefaceButton>(R.id.razorPaySuccess_close).setOnClickListener { finish() }
        findViewById<TypefaceButton>(R.id.razorPaySuccess_gotopayment).setOnClickListener { finish() }
        findViewById<TypefaceTextView>(R.id.action_image).setOnClickListener { finish() }
    }

    @SuppressLint("SetTextI18n")
    fun startPayment() {
        if (pm.paymentType == "CARD_FEE") isCardFee = true
        failedView.visibility = View.GONE
        succesView.visibility = View.GONE
        val activity = this
        // A new Checkout is built for each attempt and given the key from the intent.
        val checkout = Checkout()
        checkout.setKeyID(key)
        try {
            val options = JSONObject(data)
            // The checkout takes the amount in paise; the screen and analytics show rupees.
            amount = options.optDouble("amount", 0.0) / 100
            checkout.open(activity, options)
        } catch (e: Exception) {
            Toast.makeText(activity, "Error in payment: " + e.message, Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }

    }


    fun getIntents() {
        val intent = intent
        key = intent.getStringExtra(apiKey)
        paymentId = intent.getStringExtra(paymentRequestId)
        data = intent.getStringExtra(payment_data)
    }

    private fun captureRazorpayPayment(razorPayPaymentID: String, orderId: String, signature: String) {
        // The dialog cannot be cancelled, so it stays up until onError or onNext dismisses it.
        UIUtils.rcProgressDialog(dialog, "Processing...")
        dialog.setCancelable(false)
        val option = HashMap<String, Any>()
        option[RazorPayConstants.RAZOR_PAYMENT_ID] = razorPayPaymentID
        option[RazorPayConstants.RAZOR_REF_ID] = paymentId
        option[RazorPayConstants.RAZOR_ORDER_ID] = orderId
        option[RazorPayConstants.RAZOR_SIGNATURE] = signature

        // The request runs on the io scheduler, and its callbacks come back on the main thread so
        // they can touch views.
        captureDisposable = mProductClient.captureRazorpayPayment(option)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<RazorPayResponse>() {
                    @SuppressLint("SetTextI18n")
                    override fun onError(e: Throwable) {
                        App.allAnalytics!!.logEvent(AllAnalytics.RAZOR_PAY_FAILED)
                        dialog.dismiss()
                        failedView.visibility = View.VISIBLE
                        val itemName: TypefaceTextView = findViewById(R.id.item_name)
                        itemName.text = getString(R.string.confirmation)
                        findViewById<TypefaceTextView>(R.id.razorPayFailed_amount).text = amount.toString().toRupee()
                        succesView.visibility = View.GONE
                        Timber.tag(TAG).e("Error: " + e.message)
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onNext(response: RazorPayResponse) {
                        dialog.dismiss()
                        Timber.d(TAG, "set user address onNext")
                        val status = response.status
                        // A status containing "successful" counts as success, and only an exact
                        // "failed" counts as failure; any other status just dismisses the dialog
                        // and leaves the panels unchanged.
                        if (status!!.contains("successful")) {
                            App.allAnalytics!!.paymentSuccess(amount.toString(), pm.paymentType)
                            findViewById<TypefaceButton>(R.id.razorPaySuccess_goToHome).setOnClickListener { finish() }
                            succesView.visibility = View.VISIBLE
                            val itemName: TypefaceTextView = findViewById(R.id.item_name)
                            itemName.text = getString(R.string.confirmation)
                            // The success amount comes from the server reply, unlike the failure
                            // paths, which show the local amount.
                            findViewById<TypefaceTextView>(R.id.razorPaySuccess_amount).text = response.amount.toString().toRupee()
                            failedView.visibility = View.GONE
                            processing.visibility = View.GONE
                            findViewById<TypefaceTextView>(R.id.razorPaySuccess_paymentRequestId).text = getString(R.string.confirmation_number).addColonCompactPlus(paymentId)
                            // The card fee is marked paid only if paymentType still reads
                            // "CARD_FEE" here.
                            if (pm.paymentType == "CARD_FEE") pm.isCardFeePaid = true
                        } else if (response.status == "failed") {
                            App.allAnalytics!!.logEvent(AllAnalytics.RAZOR_PAY_FAILED)
                            failedView.visibility = View.VISIBLE
                            succesView.visibility = View.GONE
                            processing.visibility = View.GONE
                            App.allAnalytics!!.paymentStatus(paymentId, amount.toString(), "Failure")
                        }
                    }

                    override fun onComplete() {}
                })
    }

    override fun onPaymentSuccess(s: String, paymentData: PaymentData) {
        val signature = paymentData.signature
        val orderId = paymentData.orderId
        // This is the gateway's payment id, and it shadows the paymentId field, which is still
        // sent separately as the reference id.
        val paymentId = paymentData.paymentId
        captureRazorpayPayment(paymentId, orderId, signature)
    }

    /**
     * A checkout failure shows the failed panel without any backend call.
     */
    override fun onPaymentError(i: Int, s: String, paymentData: PaymentData) {
        Timber.tag(TAG).e("Payment Error" + s)
        failedView.visibility = View.VISIBLE
        val itemName: TypefaceTextView = findViewById(R.id.item_name)
        itemName.text = getString(R.string.confirmation)
        findViewById<TypefaceTextView>(R.id.razorPayFailed_amount).text = amount.toString().toRupee()
        succesView.visibility = View.GONE
        pm.paymentType = "FAIL"
    }

    override fun onDestroy() {
        // Disposing stops a late reply from touching the views of a destroyed activity.
        captureDisposable?.dispose()
        super.onDestroy()
    }

    companion object {
        /**
         * Extra keys that the launching code must use when it builds the intent.
         */
        var paymentRequestId = "paymentRequestId"
        var apiKey = "apiKey"
        var payment_data = "payment_data"
    }


}
