/*
 * Collects an amount to pay toward one loan and starts a payment for it. onCreate reads the Loan
 * and a mode tag from the intent, fills the amount field through one of two setup paths, and wires
 * the pay and back buttons. A pay click checks the typed amount against the loan's limits for the
 * chosen mode, records the payment type in preferences, builds a request keyed by loan id and
 * sends it through the user client off the main thread. The first payment request in the response
 * goes to the payment starter, and a progress dialog covers the call.
 */
package com.alvatia.NewOrder.PaymentSelection

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.crashlytics.android.Crashlytics
import com.alvatia.ApiCalls.PaymentApiCalls.PaymentModel
import com.alvatia.App
import com.alvatia.NewOrder.Model.Loan
import com.alvatia.R
import com.alvatia.client.ProductClient
import com.alvatia.flavorClient.UserClient
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.util.addColonCompactPlus
import com.alvatia.util.space
import com.alvatia.util.toRupee
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceEditText
import com.alvatia.widgets.TypefaceTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import javax.inject.Inject

class SingleOrderPaymentActivity : AppCompatActivity() {

    private var tag: String? = null
    /**
     * Null when the intent carries no Loan under DATA, because the read uses a safe cast.
     */
    internal var loans: Loan? = null
    internal var mActivity: Activity? = null
    private var mProgressDialog: Dialog? = null
    /**
     * Holds the latest payment subscription so onDestroy can cancel it.
     */
    private var paymentDisposable: Disposable? = null
    @Inject
    lateinit var mProductClient: ProductClient
    @Inject
    lateinit var pm: PreferencesManager

    @Inject
    lateinit var userClient: UserClient

    /**
     * Intent extra keys. DOWNPAYMENT is a value of the TAG extra, not a key.
     */
    companion object {
        var DATA = "data"
        var TAG = "tag"
        var DOWNPAYMENT = "downpayment"
        var LOAN = "loan"
        lateinit private var RS_SIGN: String
    }

    internal fun goBack() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_order_payment_activty)
        // Injection has to run before setData, because setData's null branch reads pm.
        App.appComponent!!.inject(this)
        App.allAnalytics!!.visitedScreen(AllAnalytics.SINGLE_ORDER_PAYMENT_SCREEN)
        mActivity = this

        val itemName = findViewById<TypefaceTextView>(R.id.item_name)
        itemName.setText(getString(R.string.pay))

        RS_SIGN = resources.getString(R.string.rs_sign)
        val intent = intent
        loans = intent.getSerializableExtra(DATA)as? Loan
        tag = intent.getStringExtra(TAG)
        // Created once here and reused by every show and hide call.
        mProgressDialog = Dialog(mActivity!!, R.style.progress_dialog)

        // The tag is compared by value. Any other value, including a missing extra, takes the
        // regular payment setup.
        if (tag == DOWNPAYMENT){
            setDataDownPayment()
        } else{
            setData()
        }



        // An exception while wiring the pay button is printed and swallowed, so the screen still
        // opens.
        try {
            onClicks()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        findViewById<TypefaceTextView>(R.id.action_image).setOnClickListener {
            goBack()
        }
    }

    /**
     * In down-payment mode both limit labels are hidden, and the field is prefilled with the
     * loan's minimum.
     */
    private fun setDataDownPayment() {
        val singleOrder_minAmount = findViewById<TypefaceTextView>(R.id.singleOrder_minAmount)
        singleOrder_minAmount.visibility = View.INVISIBLE
        val singleOrder_maxAmount = findViewById<TypefaceTextView>(R.id.singleOrder_maxAmount)
        singleOrder_maxAmount.visibility = View.INVISIBLE
        val amountEditText = findViewById<TypefaceEditText>(R.id.singleOrder_amountEditText)
        amountEditText.setText(loans!!.minAmountForDrawdown.toString())
    }

    /**
     * Each missing limit has a fallback. A null minimum shows as zero rupees and puts "0" in the
     * field. A null closing amount shows totalPlanPayment as the maximum.
     */
    fun setData() {
        if (loans != null) {
            if (loans!!.minAmountForDrawdown != null) {
                val singleOrder_minAmount = findViewById<TypefaceTextView>(R.id.singleOrder_minAmount)
                singleOrder_minAmount.text = getString(R.string.min_amount).addColonCompactPlus(loans!!.minAmountForDrawdown.toString().toRupee())

                val amountEditText = findViewById<TypefaceEditText>(R.id.singleOrder_amountEditText)
                amountEditText.setText(loans!!.minAmountForDrawdown.toString())
            } else {
                val singleOrder_minAmount = findViewById<TypefaceTextView>(R.id.singleOrder_minAmount)
                singleOrder_minAmount.text = getString(R.string.min_amount).addColonCompactPlus("0".toRupee())

                val amountEditText = findViewById<TypefaceEditText>(R.id.singleOrder_amountEditText)
                amountEditText.setText("0")
            }
            if (loans!!.closingAmountForDrawdown != null) {
                val singleOrder_maxAmount = findViewById<TypefaceTextView>(R.id.singleOrder_maxAmount)
                singleOrder_maxAmount.text = getString(R.string.max_amount).addColonCompactPlus(loans!!.closingAmountForDrawdown.toString().toRupee())
            } else {
                val singleOrder_maxAmount = findViewById<TypefaceTextView>(R.id.singleOrder_maxAmount)
                singleOrder_maxAmount.text = getString(R.string.max_amount).addColonCompactPlus(loans!!.totalPlanPayment.toString().toRupee())
            }
        } else {
            Crashlytics.log("Loans object null in Single order payment :-" + pm.phoneNumber)
        }
    }

    fun onClicks() {

        val payButton = findViewById<TypefaceButton>(R.id.singleOrder_payNow)
        // Clicks do nothing when no Loan was passed in.
        payButton.setOnClickListener {
            if (loans != null) {
                onPayClick()
            }
        }

    }

    private fun onPayClick() {
        App.allAnalytics!!.logEvent(AllAnalytics.SINGLE_ORDER_PAYMENT_CLICK)
        val amountEditText = findViewById<TypefaceEditText>(R.id.singleOrder_amountEditText)
        // An empty field is caught here so that the parse below is never handed an empty string.
        if (amountEditText.text.toString() == "") {
            Utils.snackPeak(mActivity, getString(R.string.please_enter_amount))
            return
        }
        val amountEditText1 = findViewById<TypefaceEditText>(R.id.singleOrder_amountEditText)
        // Text that is not a number, such as "12a", gives null here and gets the same prompt as an
        // empty field.
        val amount = amountEditText1.text.toString().toDoubleOrNull()
        if (amount == null) {
            Utils.snackPeak(mActivity, getString(R.string.please_enter_amount))
            return
        }
        // A down payment must lie within the minimum and the closing amount, both ends included.
        // With a minimum of 500 and a closing amount of 2000, 400 and 2500 are rejected, while 500
        // and 2000 pass.
        if (tag == DOWNPAYMENT) {
            if (amount < loans!!.minAmountForDrawdown.toString().toDouble() || amount > loans!!.closingAmountForDrawdown.toString().toDouble()) {
                Utils.snackPeak(mActivity, (if (mActivity != null) mActivity!!.getString(R.string.your_minimum_downpayment_should_be) else null!!).space(loans!!.minAmountForDrawdown.toString().toRupee()))
                return
            }
            // The payment type is saved before the request goes out, so it stays set even if the
            // request later fails.
            pm.paymentType = "DOWNPAYMENT"
            pay(amount, loans!!.loanId!!.toString())
        } else {
            // In regular mode with a minimum, the amount must first exceed 1 and then reach the
            // minimum. With a minimum of 300, an amount of 1 gets the "greater" message, 250 gets
            // the minimum message, and 300 is sent.
            if (loans!!.minAmountForDrawdown != null) {
                if (amount > 1) {
                    if (amount < loans!!.minAmountForDrawdown.toString().toDouble()) {
                        Utils.snackPeak(mActivity, getString(R.string.your_minimum_downpayment_should_be).space(loans?.minAmountForDrawdown.toString().toRupee()))
                        return
                    } else {
                        pm.paymentType = "PAYMENT"
                        pay(amount, loans!!.loanId!!.toString())
                    }
                } else {
                    Utils.snackPeak(mActivity, getString(R.string.your_minimum_downpayment_should_be_greater))
                    return
                }
            } else {
                // Without a minimum, any positive amount is accepted. No upper limit is checked in
                // regular mode.
                if (!(amount > 0)){
                    Utils.snackPeak(mActivity, getString(R.string.you_minimum_amount_should_be_greater_than_zero))
                    return
                }
                pm.paymentType = "PAYMENT"
                pay(amount, loans!!.loanId!!.toString())
            }
        }
    }

    /**
     * The request map holds one entry, the loan id mapped to the amount. The same amount is also
     * passed on its own as the total.
     */
    fun pay(amount: Double, orderId: String) {
        val cartProductRequest = HashMap<String, Any>()
        cartProductRequest[orderId] = amount
        val request = PaymentUtilsClient.createPaymentRequestModel(cartProductRequest, amount)
        createPayment(request)
    }

    private fun createPayment(queries: Map<String, Any>) {
        // The dialog is shown before subscribing. It is hidden on completion, on error and in
        // onDestroy.
        showProgressDialog()
        // The network call runs on the io scheduler, and the callbacks are delivered on the main
        // thread so they can touch views and show snackbars.
        paymentDisposable = userClient.createNewPayment(queries)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<PaymentModel>() {
                    override fun onComplete() {
                        hideProgressDialog()
                    }

                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        Utils.snackPeak(mActivity, getString(R.string.something_went_wrong))
                    }

                    override fun onNext(paymentModel: PaymentModel) {
                        if (paymentModel.paymentRequest == null)
                            throw NullPointerException()

                        // Only the first payment request is used. An exception here, including one
                        // from missing gateway options, is caught and shown as a generic error.
                        try {
                            PaymentUtilsClient.startPayment(mActivity,
                                    paymentModel.paymentRequest!![0].paymentGatewayOptions!!,
                                    paymentModel.paymentRequest!![0].paymentRequestId,
                                    paymentModel.paymentRequest!![0].apiKey)
                        }catch (e : Exception){
                            Utils.snackPeak(mActivity, getString(R.string.something_went_wrong))
                        }
                    }

                })

    }


    /**
     * Disposing first stops any later callbacks from reaching this destroyed activity. The dialog
     * is then dismissed if it is still showing.
     */
    override fun onDestroy() {
        paymentDisposable?.dispose()
        hideProgressDialog()
        super.onDestroy()
    }

    /**
     * Can be called more than once, because it only dismisses a dialog that exists and is showing.
     */
    fun hideProgressDialog() {
        if (mProgressDialog != null)
            if (mProgressDialog!!.isShowing)
                mProgressDialog!!.dismiss()
    }

    fun showProgressDialog() {
        UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.please_wait))
    }

}
