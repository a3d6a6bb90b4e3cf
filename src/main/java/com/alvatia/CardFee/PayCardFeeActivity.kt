/*
 * Shows either a smart card activation fee or a reload fee, lets the user validate a coupon, and
 * then asks the server for a payment request that it hands to the payment gateway. onCreate
 * injects dependencies, shows the activation fee as a default, then reads the intent extra to pick
 * the fee and the request type, and finally wires the clicks. A successful coupon check sets
 * couponCode, isCouponApplied and the displayed discounted amount. The pay click reads that state
 * to build the query map for createPayment, whose reply goes to PaymentUtilsClient.startPayment.
 */
package com.alvatia.CardFee

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.alvatia.ApiCalls.PaymentApiCalls.PaymentModel
import com.alvatia.App
import com.alvatia.NewOrder.PaymentSelection.PaymentUtilsClient
import com.alvatia.R
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.space
import com.alvatia.util.toRupee
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class PayCardFeeActivity : AppCompatActivity() {

    /**
     * Filled by App.appComponent in onCreate, and used for both the coupon check and the fee
     * payment call.
     */
    @Inject
    lateinit var userClient: UserClient


    @Inject
    lateinit var pm: PreferencesManager
    /**
     * One dialog serves both the "validating" and the "loading" states, so hiding it after either
     * call closes whichever is showing.
     */
    private var mProgressDialog: Dialog? = null


    /**
     * This and CARD_RELOAD_FEES are the payment_request_type values sent to the server, chosen in
     * getIntents from the intent's type.
     */
    private var CARD_ACTIVATION_FEES = "card_activation_fees"

    private var CARD_RELOAD_FEES = "card_reload_fees"

    /**
     * Set only when the server accepts a coupon submitted from the dialog; isCouponApplied turns true
     * only then, so the pay click reads it only once it is set.
     */
    private lateinit var couponCode: String

    /**
     * Fee in whole units read from pm. It stays 0 unless the intent carries a matching type, and
     * it is never reduced by a coupon.
     */
    private var paymentAomount = 0

    lateinit var mActivity: Activity

    /**
     * Set only in getIntents, so the intent must carry TYPE equal to CARD_RELOAD or CARD_FEES
     * before either the pay or the apply click can read it.
     */
    private lateinit var paymentType: String

    /**
     * Only the success branch of validateCoupon writes this. A later failed check leaves an
     * earlier accepted coupon in place.
     */
    internal var isCouponApplied = false

    /**
     * Used only for display: the pay request still sends paymentAomount.
     */
    internal var actualAmount = 0.0

    lateinit var type:String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_card_fee)
        // Injection has to come before setData and getIntents, because both read the lateinit pm.
        App.appComponent!!.inject(this)
        App.allAnalytics!!.visitedScreen(AllAnalytics.PAY_CARD_FEE_SCREEN)

        mActivity = this

        RS_SIGN = mActivity.resources.getString(R.string.rs_sign)

        mProgressDialog = Dialog(mActivity, R.style.progress_dialog)

        // The order matters: setData shows the activation fee first, and getIntents then
        // overwrites the label for the reload type.
        setData()
        getIntents()
        onClicks()
    }

    /**
     * Shows the activation fee as a default, before the intent is read.
     */
    fun setData(){
        val payAmount = findViewById<TypefaceTextView>(R.id.payCardFee_payAmount)
        payAmount.text = pm.cardFee.toString().toRupee()
    }


    fun onClicks() {
        val payButton = findViewById<TypefaceButton>(R.id.payCardFee_payButton)
        payButton.setOnClickListener {

            App.allAnalytics!!.visitedScreen(AllAnalytics.CARD_FEE_PAY)

            // Both branches send the undiscounted paymentAomount. The only difference is whether
            // the accepted coupon code travels with it, so any discount must come from the server.
            if (isCouponApplied) {
                val queries = HashMap<String, Any>()
                queries["coupon_code"] = couponCode
                queries["amount"] = paymentAomount
                queries["payment_request_type"] = paymentType
                queries["payment_mode"] = "Online"
                createPayment(queries)
            } else {
                val queries = HashMap<String, Any>()
                queries["amount"] = paymentAomount
                queries["payment_request_type"] = paymentType
                queries["payment_mode"] = "Online"
                createPayment(queries)
            }
        }

        val applyCouponView = findViewById<TypefaceTextView>(R.id.payCardFee_applyCouponClick)
        applyCouponView.setOnClickListener {
            showDialog()
        }


        val cancelView = findViewById<TypefaceTextView>(R.id.action_image)
        cancelView.setOnClickListener {
            finish()
        }
    }


    /**
     * Safe to call repeatedly; it does nothing when the dialog is absent or already hidden.
     */
    fun hideProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }
    }


    fun showProgressDialog() {
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.loading))
    }

    /**
     * Sends the code with the undiscounted fee as a string and the request type. The call runs on
     * the io scheduler and its reply is handled on the main thread, so views can be touched in the
     * callbacks.
     */
    private fun validateCoupon(couponCode: String, amount: String,type:String) {
        val params = HashMap<String, Any>()
        params["coupon_code"] = couponCode
        params["payment_request_amount"] = amount
        params["payment_request_type"] = type
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.validating))
        userClient.validateCoupon(params).subscribeOn(
                Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(object : DisposableObserver<CouponResponse>() {
            override fun onComplete() {

            }

            // A network or parse failure leaves any coupon state as it was and only shows a retry
            // message.
            override fun onError(e: Throwable) {
                Utils.snackPeak(mActivity, getString(R.string.something_went_wrong_retry))
                hideProgressDialog()
            }

            override fun onNext(genericResponse: CouponResponse) {
                if (genericResponse.result == "success") {
                    hideProgressDialog()
                    isCouponApplied = true
                    // The parameter shadows the field, so the qualified name is needed to store
                    // the accepted code.
                    this@PayCardFeeActivity.couponCode = couponCode
                    val discount = genericResponse.discountAmount

                    // The discount is taken off the fee being paid, e.g. a fee of 500 and a
                    // discount of 100 give 400.
                    actualAmount = paymentAomount.toDouble() - discount
                    val discountText = findViewById<TypefaceTextView>(R.id.payCardFee_discountText)
                    discountText.visibility = View.VISIBLE
                    val payAmount = findViewById<TypefaceTextView>(R.id.payCardFee_payAmount)
                    payAmount.text = actualAmount.toString().toRupee()

                    // The label is built by chaining space over the code, the "applied" text, the
                    // discount and the "off" text.
                    discountText.text = couponCode.space(getString(R.string.code_applied)).space(discount)
                            .space(getString(R.string.off))
                } else if (genericResponse.result == "error") {
                    hideProgressDialog()
                    Utils.snackPeak(mActivity, genericResponse.message)
                }
            }
        })
    }


    /**
     * Picks the title, subtitle, shown fee, paymentAomount and paymentType from the TYPE extra. An
     * unknown or missing type leaves the activation defaults on screen and paymentType unset.
     */
    private fun getIntents(){

        val intent = intent
        if(intent.hasExtra(TYPE)){
            type = intent.getStringExtra(TYPE)

            if(type == CARD_RELOAD){
                val titleText = findViewById<TypefaceTextView>(R.id.payCardFee_titleText)
                titleText.text = getString(R.string.pay_reload_fee)

                val subText = findViewById<TypefaceTextView>(R.id.payCardFee_applyCouponSubText)
                subText.text = getString(R.string.apply_coupon_code_to_avail_a_discount)

                val itemName = findViewById<TypefaceTextView>(R.id.item_name)
                itemName.text = getString(R.string.pay_fees)

                // The reload fee replaces the activation fee that setData showed.
                val payAmount = findViewById<TypefaceTextView>(R.id.payCardFee_payAmount)
                payAmount.text = pm.cardReloadFee.toString().toRupee()
                paymentAomount = pm.cardReloadFee
                paymentType = CARD_RELOAD_FEES
            }
            else if (type == CARD_FEES){
                val titleText = findViewById<TypefaceTextView>(R.id.payCardFee_titleText)
                titleText.text = getString(R.string.get_your_smart_card_just_for)

                val subText = findViewById<TypefaceTextView>(R.id.payCardFee_applyCouponSubText)
                subText.text = getString(R.string.apply_coupon_code_to_avail_a_discount_on_smart_card)

                val itemName = findViewById<TypefaceTextView>(R.id.item_name)
                itemName.text = getString(R.string.pay_fees)

                paymentType = CARD_ACTIVATION_FEES
                paymentAomount = pm.cardFee
                val payAmount = findViewById<TypefaceTextView>(R.id.payCardFee_payAmount)
                payAmount.text = pm.cardFee.toString().toRupee()
            }

        }

    }

    /**
     * Builds a coupon entry dialog from its own layout. Its apply button triggers validateCoupon
     * with the current fee and type.
     */
    private fun showDialog() {
        val li = LayoutInflater.from(this)
        val promptsView = li.inflate(R.layout.apply_coupon_dialog, null)

        // create() returns the AlertDialog itself, so this value is the dialog that is later
        // dismissed and shown.
        val alertDialogBuilder = AlertDialog.Builder(this).create()
        alertDialogBuilder.setView(promptsView)

        val couponEditText = promptsView.findViewById(R.id.applyCoupon_couponEditText) as EditText

        val cancelLayout = promptsView.findViewById(R.id.applyCoupon_cancel) as Button
        cancelLayout.setOnClickListener { alertDialogBuilder.dismiss() }

        val applyLayout = promptsView.findViewById(R.id.applyCoupon_apply) as Button
        applyLayout.setOnClickListener {
            // This trim drops spaces and control characters at both ends, the same rule as Java's
            // String.trim.
            // Blank input skips validation, but the dialog is still dismissed.
            if (couponEditText.text.toString().trim { it <= ' ' } != "") {
                validateCoupon(couponEditText.text.toString().trim { it <= ' ' },paymentAomount.toString(),paymentType)
            }
            alertDialogBuilder.dismiss()
        }
        alertDialogBuilder.show()
    }

    /**
     * The progress dialog stays up until the stream completes or fails. The reply goes straight to
     * the payment gateway without further checks here.
     */
    private fun createPayment(queries: Map<String, Any>) {
        showProgressDialog()
        userClient.payCardFees(queries).subscribeOn(
                Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(object : DisposableObserver<PaymentModel>() {
            override fun onComplete() {
                hideProgressDialog()
            }

            override fun onError(e: Throwable) {
                hideProgressDialog()
                Utils.snackPeak(mActivity, getString(R.string.something_went_wrong))

            }

            // Only the first entry of paymentRequest is used; its gateway options, request id and
            // api key are passed to the gateway.
            override fun onNext(paymentModel: PaymentModel) {
                val json = paymentModel.paymentRequest
                json!![0].paymentRequestAmount
                PaymentUtilsClient.startPayment(mActivity,
                        json[0].paymentGatewayOptions!!, json[0].paymentRequestId, json[0].apiKey)
            }
        })
    }

    /**
     * TYPE is the intent extra key. Callers put CARD_RELOAD or CARD_FEES under it to choose the
     * fee shown.
     */
    companion object {
        private var RS_SIGN: String? = null

        var CARD_RELOAD = "card_reload"

        var CARD_FEES = "card_fee"

        var TYPE = "pay_type"
    }
}
