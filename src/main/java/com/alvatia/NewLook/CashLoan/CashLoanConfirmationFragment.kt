/*
 * Review screen that shows the bank account and loan details received as arguments, then places
 * the order through a CashLoanConfirmationPresenter. onCreateView reads the arguments, creates the
 * presenter with this fragment as its view, and only then wires the buttons. The presenter reports
 * back through setProgressBarVisibility, onSuccessFullyPlacingOrder or onErrorPlacingOrder. On
 * success, the fragment builds a text summary of the plan, sends it through Freshchat and
 * analytics, and replaces the container with RequestReceived. onDestroyView detaches the
 * presenter.
 */
package com.alvatia.NewLook.CashLoan

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvatia.App
import com.alvatia.Order.fragments.RequestReceived
import com.alvatia.R
import com.alvatia.model.SelectEmi.SelectEmiModel
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.util.space
import com.alvatia.util.toRupee
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceTextView

class CashLoanConfirmationFragment : Fragment(), CashLoanContract.ConfirmationView {
    private lateinit var accountNumber: String
    private lateinit var bankName: String
    private lateinit var ifscCode: String
    private lateinit var holderName: String
    /**
     * Bundle.getInt returns 0 when the key is missing or holds a value of another type, such as a
     * String.
     */
    private var loanAmount: Int = 0
    private lateinit var root: View
    private lateinit var presenter: CashLoanContract.ConfirmationPresenter
    private lateinit var selectEmiModel: SelectEmiModel
    private lateinit var accountId: String
    /**
     * It defaults to an empty string so the display and the success message still work when no
     * tenure was passed.
     */
    private var tenure: String = ""
    private lateinit var mProgressDialog: Dialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.cash_loan_confirmation, container, false)
        App.allAnalytics!!.visitedScreen("CASH LOAN REVIEW ORDER SCREEN")
        // The dialog needs an attached activity, and the !! throws otherwise.
        // setProgressBarVisibility relies on this field being set here.
        mProgressDialog = Dialog(activity!!, R.style.progress_dialog)
        val title = root.findViewById<TypefaceTextView>(R.id.actionbar_title)
        title.text = getString(R.string.review_details)

        getData(arguments)
        // The presenter is assigned before setListeners, so a continue click always finds it
        // initialized.
        setPresenter(CashLoanConfirmationPresenter(this))

        setListeners()
        return root
    }

    private fun getData(arguments: Bundle?) {
        if (arguments != null) {
            accountNumber = arguments.getString("account number") ?: ""
            bankName = arguments.getString("bank name") ?: ""
            ifscCode = arguments.getString("ifsc code") ?: ""
            holderName = arguments.getString("holders name") ?: ""
            loanAmount = arguments.getInt("loan amount")
            accountId = arguments.getString("account id") ?: ""
            // A missing parcelable or one of another type throws here. Whenever arguments exist,
            // selectEmiModel is therefore set, or view creation fails.
            selectEmiModel = arguments.getParcelable<Parcelable>("EXTRA_PARCELABLE")!! as SelectEmiModel
            tenure = arguments.getString("tenure") ?: ""
        }
        // accountNumber is only set when arguments were supplied
        if (this::accountNumber.isInitialized && accountNumber.isNotEmpty())
            displayBankDetails()
    }

    private fun displayBankDetails() {
        root.findViewById<TypefaceTextView>(R.id.ac_number).text = accountNumber
        root.findViewById<TypefaceTextView>(R.id.bank_name).text = bankName
        root.findViewById<TypefaceTextView>(R.id.ifsc_code).text = ifscCode
        root.findViewById<TypefaceTextView>(R.id.holder_name).text = holderName
        // The raw integer is shown without rupee formatting, unlike the amount in the success
        // message.
        root.findViewById<TypefaceTextView>(R.id.cash_amount).text = loanAmount.toString()
        root.findViewById<TypefaceTextView>(R.id.tenureValue).text = tenure
    }

    private fun setListeners() {
        root.findViewById<TypefaceButton>(R.id.continue_button).setOnClickListener { placeOrder() }
        root.findViewById<TypefaceTextView>(R.id.back_arrow).setOnClickListener { activity!!.onBackPressed() }
    }

    fun placeOrder() {
        App.allAnalytics!!.buttonPressed("Continue button", "CASH LOAN REVIEW ORDER SCREEN")
        // Without arguments selectEmiModel is never set, so the click only logs analytics and does
        // nothing else.
        if (this::selectEmiModel.isInitialized) {
            presenter.placeOrder(selectEmiModel, tenure, accountId)
        }
    }

    override fun setProgressBarVisibility(visibility: Boolean) {
        if (visibility)
            // Passing true shows the dialog with the placing-order text through
            // UIUtils.rcProgressDialog. Passing false dismisses it only if it is showing.
            UIUtils.rcProgressDialog(mProgressDialog, getString(R.string.placing_order_request))
        else
            if (mProgressDialog.isShowing)
                mProgressDialog.dismiss()
    }

    override fun setPresenter(presenter: CashLoanContract.ConfirmationPresenter) {
        this.presenter = presenter
    }

    override fun onSuccessFullyPlacingOrder() {
        App.allAnalytics!!.orderPlaced("cash loan", selectEmiModel.productPrice.toString())
        // The summary chains string resources with tenure, productName and the price formatted by
        // toRupee. The same text goes to both the Freshchat message and sentInfoToOps.
        val amount = getString(R.string.i_want).space(tenure).space(getString(R.string.plan_for))
                .space(selectEmiModel.productName).space(getString(R.string.and_loan_amount_is)).space(selectEmiModel.productPrice.toString().toRupee()).space(".")

        Utils.sendFreshchatMessage(activity!!, amount)

        App.allAnalytics!!.sentInfoToOps(amount)
        showOrderReceivedFragment()
    }

    private fun showOrderReceivedFragment() {
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        val orderReceivedFragment = RequestReceived()
        // replace removes this review fragment from the container. CashLoanActivity.onBackPressed
        // finishes the activity when the first fragment is a RequestReceived.
        transaction.replace(R.id.container, orderReceivedFragment).addToBackStack("").commit()
    }

    override fun onErrorPlacingOrder(message: String) {
        Utils.snackPeak(activity!!, message)
    }

    override fun onDestroyView() {
        // onCreateView always assigns the presenter, so it is initialized here. The presenter is
        // detached before the view is torn down.
        presenter.onDetach()
        super.onDestroyView()
    }

}
