/*
 * Shows the details of one loan that arrives as a serializable intent extra, and lets the user
 * close the screen, pay, or open gift card orders. onCreate injects dependencies, caches the
 * currency sign in RS_SIGN, reads the Loan and sets button visibility from the intent extras. It
 * then calls setDATA to fill the views and onClicks to attach listeners. Without the DATA extra
 * only a snackbar is shown, and loan and the listeners stay unset.
 */
package com.alvatia.NewOrder.LoanDetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.alvatia.App
import com.alvatia.NewOrder.Model.Loan
import com.alvatia.NewOrder.PaymentSelection.SingleOrderPaymentActivity
import com.alvatia.Order.giftCardOrdersView.GiftCardOrders
import com.alvatia.R
import com.alvatia.client.ProductClient
import com.alvatia.util.PreferencesManager
import com.alvatia.util.addColon
import com.alvatia.util.addHash
import com.alvatia.util.Utils
import kotlinx.android.synthetic.main.activity_loan_detail.*
import javax.inject.Inject

class LoanDetailActivity : AppCompatActivity() {
    internal lateinit var loan: Loan
    internal lateinit var mActivity: Activity

    @Inject
    lateinit var mProductClient: ProductClient
    @Inject
    lateinit var pm: PreferencesManager

    companion object {
        /**
         * Lateinit and assigned in onCreate; reading it earlier throws.
         */
        internal lateinit var RS_SIGN: String
        var PAY = "PAY"
        var DATA = "data"
        var INTENT_TAG = "intent_tag"
        var NON = "non"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_detail)
        // Must run before mProductClient or pm are used; throws if appComponent is null.
        App.appComponent!!.inject(this)
        mActivity = this
        RS_SIGN = resources.getString(R.string.rs_sign)
        var intent = intent

        App.allAnalytics!!.visitedScreen("Single Loan Screen")
        if (intent.hasExtra(DATA)) {
            loan = intent.getSerializableExtra(DATA) as Loan
            // A "Complete" tab hides the action button whatever INTENT_TAG says.
            if (intent.hasExtra("tabType") && intent.getStringExtra("tabType") == "Complete") {
                orderDetail_actionButton.visibility = View.GONE
            }
            // A missing tag gives null, which matches neither branch, so both buttons keep their
            // layout visibility.
            when (intent.getStringExtra(INTENT_TAG)) {
                NON -> orderDetail_actionButton.visibility = View.GONE
                // The gift card button is shown only for the PAY tag with productDetails exactly
                // "GIFTCARD".
                PAY -> if (loan.productDetails == "GIFTCARD") {
                    see_giftCards.visibility = View.VISIBLE
                } else {
                    see_giftCards.visibility = View.GONE
                }
            }
            // The header is the loan_detail string passed through addColon and addHash, followed
            // by the loan id.
            item_name.text = getString(R.string.loan_detail).addColon().addHash() + this.loan.loanId.toString()
            setDATA(this.loan)
            onClicks()

        } else
            showErrorLoadingDetails()

    }

    private fun showErrorLoadingDetails() {
        Utils.snackPeak(this, getString(R.string.error_loading_data))

    }

    private fun setDATA(loan: Loan) {
        orderDetail_orderId.text = "#" + loan.loanId.toString()
        // Throws if productName is null, since this runs outside the try block.
        orderDetail_orderName.text = loan.productName!!
        orderDetail_loadAmount.text = RS_SIGN + loan.productPrice
        // A parse failure or a null agreementDate is caught here and only printed, leaving the
        // start date at its layout default.
        try {
            // Fall back to the agreement date when no order date is present
            if (loan.productOrderDate != null)
                orderDetail_startDate.text = Utils.getFormattedDate(loan.productOrderDate!!.toString(), 4)

            else
                orderDetail_startDate.text = Utils.getFormattedDate(loan.agreementDate!!, 4)
        } catch (e: Exception) {
            e.printStackTrace()

        }
        // Throws if emis is null; an empty list leaves the list without an adapter.
        if (loan.emis!!.isNotEmpty()) {
            val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(mActivity)
            linearLayoutManager.isAutoMeasureEnabled = true
            orderDetail_emiRecyclerView.adapter = EmiAdapter(mActivity, loan.emis!!)
            orderDetail_emiRecyclerView.layoutManager = linearLayoutManager

        }
        // A null total leaves the text as set in the layout.
        if (loan.totalPaymentMade != null) {
            orderDetail_paymentMade.text = RS_SIGN + loan.totalPaymentMade

        }
        if (loan.closingAmountForDrawdown != null) {
            orderDetail_paymentDue.text = RS_SIGN + loan.closingAmountForDrawdown

        }
    }

    fun onClicks() {

        action_image.setOnClickListener {
        finish()

        }

        // Hands the same loan to the payment screen with the LOAN tag.
        orderDetail_actionButton.setOnClickListener {
            val intent = Intent(mActivity, SingleOrderPaymentActivity::class.java)
            intent.putExtra(SingleOrderPaymentActivity.DATA, loan)
            intent.putExtra(SingleOrderPaymentActivity.TAG, SingleOrderPaymentActivity.LOAN)
            startActivity(intent)
        }
        see_giftCards.setOnClickListener {
            App.allAnalytics!!.buttonPressed("See gift card button","Single Loan Screen")
            val intent = Intent(this, GiftCardOrders::class.java)
            startActivity(intent)

        }
    }


}
