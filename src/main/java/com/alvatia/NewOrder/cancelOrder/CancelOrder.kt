package com.alvatia.NewOrder.cancelOrder

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup

import com.alvatia.App
import com.alvatia.NewOrder.OrderTabActivity
import com.alvatia.Order.PlaceOrderContract
import com.alvatia.R
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceButton
import com.alvatia.widgets.TypefaceEditText

/**
 * Lets the user cancel one order. OrderTabActivity adds it over the order tabs with the loan id
 * under "BUNDLE_EXTRA" (-1 when the loan had none). The reasons come from the loan cancel-reason
 * config; the chosen reason and the optional comments are posted through the presenter, and on
 * success the host pops this fragment and reloads the awaiting list.
 */
class CancelOrder : Fragment(), PlaceOrderContract.CancelOrderView {

    private lateinit var presenter: PlaceOrderContract.CancelOrderPresenter
    private lateinit var root: View
    private var loanId: Int = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_cancel_order, container, false)
        App.allAnalytics!!.visitedScreen(SCREEN_NAME)
        loanId = arguments?.getInt(BUNDLE_EXTRA, -1) ?: -1
        setPresenter(CancelOrderPresenter(this))
        setListeners()
        presenter.onAttach()
        presenter.getCancellingReasonsList()
        return root
    }

    private fun setListeners() {
        root.findViewById<ImageView>(R.id.cancelOrder_back).setOnClickListener {
            activity!!.onBackPressed()
        }

        root.findViewById<TypefaceButton>(R.id.cancelOrder_submit).setOnClickListener {
            val reasons = root.findViewById<RadioGroup>(R.id.cancelOrder_reasons)
            val checked = root.findViewById<RadioButton>(reasons.checkedRadioButtonId)
            // A reason must be picked before anything is sent; the comments may stay empty.
            if (checked == null) {
                Utils.snackPeak(activity, getString(R.string.please_select_option))
                return@setOnClickListener
            }
            App.allAnalytics!!.buttonPressed("Cancel Order Submit", SCREEN_NAME)
            val comments = root.findViewById<TypefaceEditText>(R.id.cancelOrder_comments).text.toString().trim()
            presenter.cancelOrder(loanId, checked.text.toString(), comments)
        }
    }

    override fun setProgressBarVisibility(visibility: Boolean) {
        // The submit button is locked while a request runs, so the same order is not posted twice.
        root.findViewById<ProgressBar>(R.id.cancelOrder_progress).visibility = if (visibility) View.VISIBLE else View.GONE
        root.findViewById<TypefaceButton>(R.id.cancelOrder_submit).isEnabled = !visibility
    }

    override fun onSuccessGettingReasonsList(reasonsList: List<String?>) {
        if (activity == null || !isAdded) return
        val reasons = root.findViewById<RadioGroup>(R.id.cancelOrder_reasons)
        reasons.removeAllViews()
        // One radio button per configured reason, in the order the server sent them; an entry
        // without a value has nothing to show or send.
        reasonsList.filterNotNull().forEach { reason ->
            val button = RadioButton(activity)
            button.text = reason
            reasons.addView(button)
        }
    }

    override fun onErrorGettingReasonsList(message: String) {
        Utils.snackPeak(activity, message)
    }

    override fun onSuccessCancellingOrder() {
        App.allAnalytics!!.logEvent("Order cancelled successfully")
        (activity as OrderTabActivity).onSuccessFullyCancellingOrder()
    }

    override fun onErrorCancellingOrder(message: String) {
        Utils.snackPeak(activity, message)
    }

    override fun setPresenter(presenter: PlaceOrderContract.CancelOrderPresenter) {
        this.presenter = presenter
    }

    override fun onDestroyView() {
        presenter.onDetach()
        super.onDestroyView()
    }

    companion object {
        private const val BUNDLE_EXTRA = "BUNDLE_EXTRA"
        private const val SCREEN_NAME = "CANCEL ORDER SCREEN"
    }
}
