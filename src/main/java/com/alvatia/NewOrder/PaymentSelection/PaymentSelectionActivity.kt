/*
 * Shows a user's loans grouped by lender so they can pick which ones to pay and how much, then
 * starts one payment for the chosen rows. onCreate reads the loans from the launching intent,
 * flattens them into a list of lender header rows and loan rows, and hands that list to the
 * adapter. The adapter writes each row's check state, amount, order id and lender id back through
 * the fill methods, into arrays indexed by list position. When Pay is tapped, those arrays are
 * checked and turned into a map of order id to amount for PaymentUtils.
 */
package com.alvatia.NewOrder.PaymentSelection

import android.app.Activity
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import com.alvatia.App
import com.alvatia.NewOrder.Model.Loan
import com.alvatia.PaymentUtils.PaymentUtils
import com.alvatia.R
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceTextView
import java.util.HashMap
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_payment_selection_activty.*

class PaymentSelectionActivity : AppCompatActivity() {

    private var consolidatedList: List<ListItem> = ArrayList()
    private lateinit var paymentSelectionAdapter: PaymentSelectionDividerAdapter
    internal lateinit var mActivity: Activity
    private lateinit var checkedStatus: BooleanArray
    private lateinit var filledAmounts: DoubleArray
    private lateinit var lenderIdList: Array<String>
    private lateinit var orderIdList: Array<String?>
    @Inject
    lateinit var pm: PreferencesManager
    internal lateinit var loans: ArrayList<Loan>

    // Keys the caller must use: a Bundle extra stored under BUNDLE that holds the serializable
    // loan list under DATA.
    companion object {
        var DATA = "data"
        var BUNDLE = "bundle"
    }

    internal fun goBack() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_selection_activty)
        App.appComponent!!.inject(this)
        mActivity = this@PaymentSelectionActivity
        App.allAnalytics!!.visitedScreen(AllAnalytics.PAYMENT_SELECTION_SCREEN)

        var paymentTitle = findViewById<TypefaceTextView>(R.id.actionbar_title)
        paymentTitle.text = getString(R.string.select_amount)
        // Throws if the BUNDLE extra or its DATA entry is missing.
        loans = intent.getBundleExtra(BUNDLE).getSerializable(DATA) as ArrayList<Loan>
        consolidatedList = setListItem(loans)
        paymentSelectionAdapter = PaymentSelectionDividerAdapter(mActivity, consolidatedList)
        paymentSelection_recyclerView.adapter = paymentSelectionAdapter
        paymentSelection_recyclerView.layoutManager = LinearLayoutManager(mActivity)
        // The listeners only read the arrays when tapped, so setting them up before initValues
        // creates the arrays is fine.
        onClicks()
        initValues()
        Utils.hideKeyboard(mActivity)

        back_arrow.setOnClickListener {
            goBack()
        }
    }

    private fun initValues() {
        // The arrays have one slot per list row, header rows included, so an adapter position can
        // index them directly.
        checkedStatus = BooleanArray(consolidatedList.size)
        checkedStatus.fill(false)
        filledAmounts = DoubleArray(consolidatedList.size)
        filledAmounts.fill(0.0)
        orderIdList = arrayOfNulls(consolidatedList.size)
        // Empty strings here mean "no lender yet", which checkForBlankFills skips.
        lenderIdList = Array(consolidatedList.size) { "" }
    }

    private fun onClicks() {
        paymentSelection_pay.setOnClickListener {
            App.allAnalytics!!.logEvent(AllAnalytics.PAY_SELECTED_PAYMENT)
            var status = checkForBlankFills()
            if (status == 0) {
                var paymentData = HashMap<String, Any>()
                var totalAmount = 0.0
                // Only checked rows are paid. Each needs an order id from fillOrderIds, or the !!
                // below throws.
                for (i in (0 until consolidatedList.size)) {
                    if (checkedStatus[i]) {
                        paymentData[orderIdList[i]!!] = filledAmounts[i]
                        totalAmount += filledAmounts[i]
                    }
                }
                if (!paymentData.isEmpty()) {
                    // The total is the sum of the checked amounts, e.g. 100.0 + 50.0 gives a
                    // payment_amount of 150.0.
                    PaymentUtils.getInstance(mActivity).createNewPayment(PaymentUtilsClient.createPaymentRequestModel(paymentData, totalAmount))
                    pm.paymentType = "PAYMENT"
                } else
                    Utils.snackPeak(mActivity, getString(R.string.please_select_atleast_one_payment))
            } else if (status == 1) {
                Utils.snackPeak(mActivity, getString(R.string.selected_payment_cannot_be_zero))
            } else if (status == 2) {
                Utils.snackPeak(mActivity, getString(R.string.cannot_pay_from_different_account))
            }
        }
    }

    fun fillStatus(position: Int, isChecked: Boolean) {
        checkedStatus[position] = isChecked
    }

    fun getStatus(position: Int): Boolean {
        return checkedStatus[position]
    }

    fun fillAmount(position: Int, value: Double) {
        filledAmounts[position] = value
    }

    fun getAmount(position: Int): Double {
        return filledAmounts[position]
    }

    fun fillOrderIds(position: Int, id: String) {
        orderIdList[position] = id
    }

    fun fillLenderId(position: Int, id: String) {
        lenderIdList[position] = id
    }

    // 0: valid, 1: a selected amount is zero, 2: selected payments belong to different lenders
    private fun checkForBlankFills(): Int {
        var lenderId = ""
        var status = 0
        for (i in (0 until consolidatedList.size)) {
            if (checkedStatus[i]) {
                if (filledAmounts[i] == 0.0) {
                    status = 1
                }
            }
            // lenderId holds the lender of the most recent checked row with a lender. For checked
            // rows with lenders L1 then L2, the second row fails this test and sets 2.
            if (!Utils.isEmpty(lenderId)) {
                if (lenderId != lenderIdList[i]) {
                    if (checkedStatus[i]) {
                        status = 2
                    }
                }
            }
            if (!Utils.isEmpty(lenderIdList[i])) {
                if (checkedStatus[i])
                    lenderId = lenderIdList[i]
            }
        }
        return status
    }

    private fun setListItem(loans: List<Loan>?): List<ListItem> {
        val consolidatedLoanData = ArrayList<ListItem>()
        // Each lender key becomes one LenderItem header, followed by a GeneralItem row for each of
        // its loans.
        val consolidatedData = LendersUtils.groupLoanDataHashMap(loans!!)
        consolidatedData.keys.forEach {
            val lenderItem = LenderItem()
            lenderItem.lender = it
            consolidatedLoanData.add(lenderItem)
            consolidatedData[it]!!.forEach {
                val loanItem = GeneralItem()
                if (it.loanType == "drawdown"){
                    // This renames the Loan object itself, not a copy, so the change also shows in
                    // the loans field.
                    it.productName = "RedCarpet Smart Card"
                }
                loanItem.loanData = it
                consolidatedLoanData.add(loanItem)
            }
        }
        return consolidatedLoanData
    }
}
