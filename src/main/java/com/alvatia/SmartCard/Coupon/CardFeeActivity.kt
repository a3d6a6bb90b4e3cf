/*
 * Shows a payment screen for either a card activation fee or a card reload fee, chosen by the TAG
 * extra read when the screen is created. onCreate injects dependencies and loads the base fee from
 * preferences, then getIntents sets paymentType and fills the amount rows, and onClicks wires the
 * buttons. Coupon validation and payment creation are RxJava calls run on the io scheduler and
 * observed on the main thread, all held in one CompositeDisposable that onDestroy clears. A
 * successful coupon sets isCouponApplied, which decides whether the pay button sends the coupon
 * code. A payment response either opens the paid screen or hands off to PaymentUtilsClient.
 */
package com.alvatia.SmartCard.Coupon

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.amplitude.api.Amplitude
import com.alvatia.ApiCalls.PaymentApiCalls.PaymentModel
import com.alvatia.App
import com.alvatia.CardFee.CardFeePaidActivity
import com.alvatia.CardFee.CouponResponse
import com.alvatia.NewOrder.PaymentSelection.PaymentUtilsClient
import com.alvatia.R
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.util.addColon
import com.alvatia.util.space

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_card_fee.*

class CardFeeActivity : AppCompatActivity() {
    //Dependency Injection
    @Inject
    lateinit var mProductClient: ProductClient

    @Inject
    lateinit var userClient: UserClient

    @Inject
    lateinit var pm:PreferencesManager

    private lateinit var mProgressDialog: Dialog
    // True while apply_coupon_card is visible; only showApplyCoupon and hideApplyCoupon change it,
    // so the header click can flip between them.
    private var applyCouponLayout = false
    private val disposables = CompositeDisposable()
    // Set to true only by a "success" validation and to false only by an "error" one; a network
    // failure in onError leaves the previous value in place.
    var isCouponApplied = false
    // Starts at the full card fee and is lowered by an activation-fee coupon. The reload branch of
    // validateCoupon declares a local with the same name, so this field keeps the activation
    // value.
    internal var actualAmount = 0.0
    companion object {
        var TAG = "tag"
        var CARD_RELOAD = "card_reload"
        var CARD_FEE = "card_fee"
        var RELOAD_AMOUNT = "reloadAMount"

        /**
         * Filled in onCreate from resources; it is lateinit, so reading it before onCreate runs
         * throws.
         */
        private lateinit var RS_SIGN: String
    }
    // Compared with the status of the first payment request to decide whether a gateway step is
    // needed.
    var PAYMENT_STATUS_PAID = "Paid"
    lateinit var mActivity:Activity
    lateinit var tag:String
    // Set only for the CARD_RELOAD tag; it stays 0 otherwise, or when the extra is missing.
    internal var reloadAmt:Int=0
    // These two strings are sent as payment_request_type and select the fee formula throughout the
    // screen.
    var CARD_ACTIVATION_FEES="card_activation_fees"
    var CARD_RELOAD_FEES="card_reload_fees"
    // Assigned only when the tag is CARD_FEE or CARD_RELOAD; with any other tag it stays
    // uninitialized, and the click handlers that read it would throw.
    lateinit var paymentType:String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_fee)
        // Must run before pm is read on the next lines, or the lateinit fields are still unset.
        App.appComponent!!.inject(this)
        mActivity=this
        actualAmount=pm.cardFee.toDouble()
        RS_SIGN=mActivity.getResources().getString(R.string.rs_sign)
        mProgressDialog = Dialog(mActivity, R.style.progress_dialog)
        have_coupon_arrow.setBackgroundResource(R.drawable.apply_coupon_down_arrow)
        App.allAnalytics!!.visitedScreen("Card fee activity")

        // Sets tag, paymentType and reloadAmt, which every click handler reads.
        getIntents()

        onClicks()

    }

    fun onClicks(){

        have_coupon_code.setOnClickListener {
            if (applyCouponLayout){
                hideApplyCoupon()
            } else {
                showApplyCoupon()
            }
        }
        // For reload fees, validateCoupon works out the amount from reloadAmt itself and ignores
        // the second argument.
        coupon_code_button.setOnClickListener {
            Amplitude.getInstance().logEvent(AllAnalytics.APPLY_COUPON)

            if (paymentType==CARD_RELOAD_FEES){
                // The trim lambda strips whitespace and control characters (all chars up to the
                // space character) from both ends of the code.
                validateCoupon(coupon_code_edit_text.text.toString().trim { it <= ' ' }, reloadAmt.toString())
            }
            else{
                validateCoupon(coupon_code_edit_text.text.toString().trim { it <= ' ' }, pm.cardFee.toString())
            }
        }
        apply_coupon_pay_button.setOnClickListener {
            Amplitude.getInstance().logEvent(AllAnalytics.PAY_FEE)
             // The coupon code is sent only after a successful validation. In both branches the
             // amount is added only for reload payments, and payment_mode is always added; only
             // the put directly after the if is conditional.
             if (isCouponApplied){
                val concernedQueries = HashMap<String, Any>()
                concernedQueries.put("coupon_code", coupon_code_edit_text.text.toString().trim { it <= ' ' })
                concernedQueries.put("payment_request_type",paymentType)
                if(tag== CARD_RELOAD)
                 concernedQueries.put("amount",reloadAmt)
                 concernedQueries.put("payment_mode","Online")
                createPayment(concernedQueries)
            } else{
                val concernedQueries = HashMap<String, Any>()
                 concernedQueries.put("payment_request_type",paymentType)
                 concernedQueries.put("payment_mode","Online")
                if(tag== CARD_RELOAD)
                    concernedQueries.put("amount",reloadAmt)
                 createPayment(concernedQueries)
                }
              }
        creditCard_back_arrow.setOnClickListener {
            finish()
        }
    }

    private fun showApplyCoupon() {
        applyCouponLayout = true
        apply_coupon_card.visibility = View.VISIBLE
        have_coupon_arrow.setBackgroundResource(R.drawable.apply_coupon_up_arow)
    }

    private fun hideApplyCoupon() {
        applyCouponLayout = false
        apply_coupon_card.visibility = View.GONE
        have_coupon_arrow.setBackgroundResource(R.drawable.apply_coupon_down_arrow)
    }



    // Sends the coupon code, amount and type to the server. For reload fees, the amount is the fee
    // percentage of the reload. For example, a reloadAmt of 500 with cardReloadFeeAmt 2 gives
    // 500f*2/100 = 10.0. For activation fees, payableAmount is passed through.
    private fun validateCoupon(couponCode: String, payableAmount: String) {
        val couponValidationQueries = HashMap<String,Any>()
        couponValidationQueries["coupon_code"] = couponCode
        if (paymentType==CARD_RELOAD_FEES) {
            couponValidationQueries["payment_request_amount"] = (reloadAmt.toFloat()*pm.cardReloadFeeAmt/100).toDouble()
        }else{
            couponValidationQueries["payment_request_amount"] = payableAmount
        }
        couponValidationQueries["payment_request_type"] = paymentType
        // The progress dialog opened here is dismissed in onError or in the success and error
        // branches of onNext.
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.validating))
        disposables.add(userClient.validateCoupon(couponValidationQueries).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<CouponResponse>() {
                    override fun onNext(genericResponse: CouponResponse) {
                        if (genericResponse.result == "success") {
                            Amplitude.getInstance().logEvent(AllAnalytics.APPLY_COUPON_SUCCESS)
                            hideApplyCoupon()
                            isCouponApplied = true
                            hideProgressDialog()
                            typefaceTextView.text = getString(R.string.coupon_applied)
                            typefaceTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.grey_60))
                            have_coupon_code.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.primary))
                            coupon_discount.visibility = View.VISIBLE
                            card_charges.visibility = View.VISIBLE
                            // Activation total: cardFee minus the discount. For example, a fee of
                            // 100 with a 20 discount gives 80.0.
                            if (paymentType==CARD_ACTIVATION_FEES) {
                                coupon_discount_amount.text = RS_SIGN + genericResponse.discountAmount.toString()
                                var discountAmt=genericResponse.discountAmount
                                actualAmount= pm.cardFee - discountAmt
                                payable_amount_total.text = RS_SIGN + actualAmount.toString()
                            }
                            else if (paymentType==CARD_RELOAD_FEES){
                                coupon_discount_amount.text = RS_SIGN + genericResponse.discountAmount.toString()
                                var discountAmt=genericResponse.discountAmount
                                // Reload total: the fee percentage of reloadAmt, recomputed here,
                                // minus the discount. It is shown but not stored in the field.
                                var actualAmount= (reloadAmt*pm.cardReloadFeeAmt/100).toDouble()
                                payable_amount_total.text = RS_SIGN + (actualAmount-discountAmt)
                            }

                            App.allAnalytics!!.applyCoupon(couponCode,"SUCCESS",paymentType)
                        } else if (genericResponse.result == "error") {
                            Amplitude.getInstance().logEvent(AllAnalytics.APPLY_COUPON_FAIL)
                            App.allAnalytics!!.applyCoupon(couponCode,"FAILED",paymentType)
                            if (paymentType==CARD_ACTIVATION_FEES){
                                actualAmount = pm.cardFee.toDouble()
                                payable_amount_total.text = RS_SIGN+actualAmount.toString()
                            }else if (paymentType==CARD_RELOAD_FEES){
                                var subTotal = (reloadAmt*pm.cardReloadFeeAmt/100).toDouble()
                                payable_amount_total.text = RS_SIGN+(subTotal)
                            }
                            coupon_discount.visibility = View.GONE
                            card_charges.visibility = View.GONE
                            hideApplyCoupon()
                            isCouponApplied = false
                            typefaceTextView.text = genericResponse.message
                            typefaceTextView.setTextColor(ContextCompat.getColor(this@CardFeeActivity, R.color.material_red_400))
                            have_coupon_code.setBackgroundColor(ContextCompat.getColor(this@CardFeeActivity, R.color.material_red_400))
                            hideProgressDialog()
                        }
                    }

                    // A transport failure only shows a snackbar; coupon state and amounts are left
                    // as they were.
                    override fun onError(e: Throwable) {
                        Utils.snackPeak(mActivity,getString(R.string.something_went_wrong_retry))
                        hideProgressDialog()
                    }

                    override fun onComplete() {

                    }
                }))
    }

    // Clearing disposes pending calls so their callbacks don't touch views after destroy.
    // Dismissing the dialog keeps it from outliving the window.
    override fun onDestroy() {
        disposables.clear()
        hideProgressDialog()
        super.onDestroy()
    }

    // Dismisses only when showing, so it is safe to call repeatedly, as onDestroy and the
    // observers do.
    fun hideProgressDialog() {
        if (mProgressDialog.isShowing)
            mProgressDialog.dismiss()
    }
    fun showProgressDialog() {
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.loading))
    }
    // Asks the server to create a payment request from the given query map and routes the user
    // according to the first request in the reply.
    private fun createPayment(concernedQueries:HashMap<String, Any>) {
        showProgressDialog()
        disposables.add(userClient.payCardFees(concernedQueries).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers
                        .mainThread()).subscribeWith(object : DisposableObserver<PaymentModel>() {
            override fun onError(e: Throwable) {
                hideProgressDialog()
                Utils.snackPeak(mActivity,getString(R.string.something_went_wrong))
            }
            override fun onComplete() {
                hideProgressDialog()
            }
            override fun onNext(paymentModel: PaymentModel) {
                // Any exception is ignored, including one from a null paymentRequest or gateway
                // options under !!. The dialog is then left to onComplete or onError.
                try {
                    // A case-sensitive match; any other result does nothing here.
                    if (paymentModel.result.equals("success", ignoreCase = false)) {

                        // An already paid request needs no gateway: the paid screen opens and this
                        // activity finishes, so Back does not return here.
                        if (paymentModel.paymentRequest!!.get(0).paymentRequestStatus == PAYMENT_STATUS_PAID){
                            val intent = Intent(mActivity,CardFeePaidActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                        else {
                            val amount = paymentModel.paymentRequest!!.get(0).paymentRequestAmount
                            // The fee type is saved in preferences before control passes to the
                            // payment gateway with the request's id and key.
                            pm.paymentType=paymentType
                            PaymentUtilsClient.startPayment(mActivity, paymentModel.paymentRequest!!.get(0).paymentGatewayOptions!!, paymentModel.paymentRequest!!.get(0).paymentRequestId,
                                    paymentModel.paymentRequest!!.get(0).apiKey)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }))
    }

    // Requires a TAG extra; only CARD_FEE and CARD_RELOAD are handled, and any other value sets no
    // paymentType and fills no fields.
    private fun getIntents(){
        val intent = intent
        tag = intent.getStringExtra(TAG)
        if (tag == CARD_FEE){
         paymentType=CARD_ACTIVATION_FEES
            setData()
        }
         else if (tag == CARD_RELOAD){
         paymentType=CARD_RELOAD_FEES
            reloadAmt = intent.getIntExtra(RELOAD_AMOUNT,0)
          setReloadData(reloadAmt)
        }
    }
    // Fills the activation layout: card charge and total both start at cardFee, with a zero
    // discount.
    fun setData(){
        creditCardToolbar_title.text=getString(R.string.card_fee)
        apply_coupon_user_name.text = pm.fullname
        card_charges_amount.text = space(RS_SIGN)+pm.cardFee
        coupon_discount_amount.text = space(RS_SIGN)+"0"
        payable_amount_total.text = space(RS_SIGN)+pm.cardFee
        showCardFeeLayout()
    }
    private fun setReloadData(amount:Int) {
            creditCardToolbar_title.text=getString(R.string.reload_fee)
            apply_coupon_user_name.text = pm.fullname
            // Reload charge is the fee percentage of the reload. For example, 1000 with
            // cardReloadFeeAmt 2 gives 20.0, and the total starts equal to it.
            card_charges_amount.text = space(RS_SIGN,amount.toFloat()*pm.cardReloadFeeAmt/100)
            coupon_discount_amount.text = space(RS_SIGN,"0")
            payable_amount_total.text = space(RS_SIGN,(amount.toFloat())*pm.cardReloadFeeAmt/100)
        hideCardFeeLayout()
        }
// Reload payments hide the approved-limit row; textView8 and pay_for are hidden for both fee
// types.
private fun hideCardFeeLayout(){
    textView8.visibility=View.GONE
    approved_amount.visibility=View.GONE
    pay_for.visibility=View.GONE
}
// Only activation payments show the user's approved card limit, built from the label, the currency
// sign and cardApproveLimit.
private fun showCardFeeLayout(){
    textView8.visibility=View.GONE
    approved_amount.visibility=View.VISIBLE
    approved_amount.text =addColon(getString(R.string.your_approved_limit))+RS_SIGN+pm.cardApproveLimit
    pay_for.visibility=View.GONE

}

}
