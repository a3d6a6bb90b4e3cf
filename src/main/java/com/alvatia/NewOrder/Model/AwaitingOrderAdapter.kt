/*
 * Shows loan orders that are awaiting action as cards in a RecyclerView, with an optional progress
 * row after the last order. Orders come in through addAdapterData, which appends them to orders
 * and sends a DiffUtil diff. orderHolder.update binds one Loan to a card and decides which message
 * and buttons appear. Taps on a card open the detail, payment, agreement or cancel screens,
 * reading the Loan back from orders by index. The hosting activity is cast to OrderTabActivity and
 * AppCompatActivity, so any other host throws ClassCastException on those taps.
 */
package com.alvatia.NewOrder.Model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alvatia.App
import com.alvatia.NewOrder.LoanDetail.LoanDetailActivity
import com.alvatia.NewOrder.OrderTabActivity
import com.alvatia.NewOrder.PaymentSelection.SingleOrderPaymentActivity
import com.alvatia.Order.OrderActivity
import com.alvatia.Order.agreementView.GiftCardAgreementFragment
import com.alvatia.R
import com.alvatia.util.Utils
import com.alvatia.util.addColon
import com.alvatia.widgets.TypefaceTextView

class AwaitingOrderAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When true, one extra row of view type 0 sits just past the last order, and getItemCount
     * counts it.
     */
    private var isDummyItemVisible: Boolean = false
    private val inflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Holders and click handlers index into this same list, so it is changed in place and never
     * replaced.
     */
    internal val orders: ArrayList<Loan>
    private val res: Resources

    override fun getItemViewType(position: Int): Int {
        // With 5 orders and the dummy row visible, positions 0–4 are type 1 (order card) and
        // position 5 is type 0 (progress row).
        return if (isDummyItemVisible && position == orders.size) 0 else 1
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == 0) {//0 is progress item or we call dummy item
            val view = inflater.inflate(R.layout.rc_progress_small, viewGroup, false)
            return progressViewHolder(view)
        }
        //regular item
        val view = inflater.inflate(R.layout.order_card, viewGroup, false)
        return orderHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        // The progress row has no data, so only order cards are bound.
        if (viewHolder.itemViewType == 1) {

            val order = (viewHolder as orderHolder)

            order.update(orders[position], position)
        }
    }


    override fun getItemCount(): Int {
        var itemcount = orders.size
        if (isDummyItemVisible) {
            itemcount++
        }
        return itemcount
    }


    inner class orderHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Set by update and read by doAction and parentClick; the cancel listener reads
         * adapterPosition instead.
         */
        internal var position: Int = 0

        private val orderCardOrderName = view.findViewById<TypefaceTextView>(R.id.orderCard_orderName)
        private val orderCardStartDate = view.findViewById<TypefaceTextView>(R.id.orderCard_startDate)
        private val orderCardEndDate = view.findViewById<TypefaceTextView>(R.id.orderCard_endDate)
        private val orderCardMinDueTitleText = view.findViewById<TypefaceTextView>(R.id.orderCard_minDueTitleText)
        private val orderCardEmiAmount = view.findViewById<TypefaceTextView>(R.id.orderCard_emiAmount)
        private val orderCardLoanAmount = view.findViewById<TypefaceTextView>(R.id.orderCard_loanAmount)
        private val orderCardLoanTenure = view.findViewById<TypefaceTextView>(R.id.orderCard_loanTenure)
        private val orderCardDividerView = view.findViewById<View>(R.id.orderCard_dividerView)
        private val orderCardMessage = view.findViewById<TypefaceTextView>(R.id.orderCard_message)
        private val orderCardActionButton = view.findViewById<TypefaceTextView>(R.id.orderCard_actionButton)
        private val orderCardCancelLayout: LinearLayout = view.findViewById(R.id.cancel_card)
        var parent: LinearLayout = view.findViewById(R.id.parent)

        init {
            orderCardActionButton.setOnClickListener { doAction() }
            orderCardCancelLayout.setOnClickListener {
                App.allAnalytics!!.buttonPressed("Cancel Order", "Order Screen")
                (activity as OrderTabActivity).launchCancelOrderFragment(orders[adapterPosition].loanId)
            }
            parent.setOnClickListener { parentClick() }
        }

        internal fun doAction() {

            // The action depends on the button text that update set, so the accept_agreement and
            // pay_downpayement strings must contain these uppercase words; with neither, the tap
            // does nothing.
            if (orderCardActionButton.text.toString().contains("AGREEMENT")) {

                val loan = orders[position]

                // A gift card loan whose gift card agreement is not yet accepted opens that
                // agreement first; every other case goes straight to OrderActivity.
                if (loan.productDetails == "GIFTCARD") {

                    if (!loan.giftCardAgreementAccepted) {
                        openGiftCardAgreementFragment(position)
                    } else {
                        openOrderActivity(position)
                    }
                } else {
                    openOrderActivity(position)
                }

            } else if (orderCardActionButton.text.toString().contains("DOWNPAYMENT")) {

                val intent = Intent(activity, SingleOrderPaymentActivity::class.java)
                intent.putExtra(SingleOrderPaymentActivity.DATA, orders[position])
                intent.putExtra(SingleOrderPaymentActivity.TAG, SingleOrderPaymentActivity.DOWNPAYMENT)
                activity.startActivity(intent)

            }

        }

        internal fun parentClick() {

            val loan = orders[position]

            val intent = Intent(activity, LoanDetailActivity::class.java)
            intent.putExtra(LoanDetailActivity.DATA, loan)
            intent.putExtra(LoanDetailActivity.INTENT_TAG, LoanDetailActivity.NON)
            activity.startActivity(intent)
            App.allAnalytics!!.clickedOrder(loan.loanId.toString(), "Awaiting", "Order Screen")
        }

        fun update(item: Loan, pos: Int) {

            position = pos
            orderCardOrderName.text = item.productName!!

            // Falls back to agreementDate; if both dates are null, the !! throws.
            if (item.productOrderDate != null) {
                orderCardStartDate.text = Utils.convertDate(item.productOrderDate!!.toString())
            } else {
                orderCardStartDate.text = Utils.convertDate(item.agreementDate!!.toString())
            }

            if (item.lastEmiDate != null) {
                orderCardEndDate.text = Utils.convertDate(item.lastEmiDate!!.toString())
            } else {
                orderCardEndDate.text = ""
            }

            orderCardLoanTenure.text = item.emiPlan!!
            orderCardLoanAmount.text = RS_SIGN + item.productPrice!!

            // Holders are recycled, so every view is made visible again before the branches below
            // hide some; otherwise a view hidden for an earlier Loan would stay hidden.
            orderCardMessage.visibility = View.VISIBLE
            orderCardActionButton.visibility = View.VISIBLE
            orderCardDividerView.visibility = View.VISIBLE
            orderCardCancelLayout.visibility = View.VISIBLE

            // Branches in order: not accepted and "Request Approved" shows only the accept button;
            // accepted and status equal to the agreement_accepted string shows the downpayment
            // message and button with cancel hidden; not accepted in any other status shows only
            // the processing message; anything else hides both message and button.
            if (!item.agreementAccepted!! && item.productStatus == "Request Approved") {
                orderCardActionButton.text = activity.getString(R.string.accept_agreement)
                orderCardDividerView.visibility = View.GONE
                orderCardMessage.visibility = View.GONE
            } else if (item.agreementAccepted!! && item.productStatus == activity.getString(R.string.agreement_accepted)) {
                orderCardCancelLayout.visibility = View.GONE
                orderCardMessage.text = activity.getString(R.string.your_minimum_downpayment).addColon() + RS_SIGN + item.minAmountForDrawdown
                orderCardActionButton.text = activity.getString(R.string.pay_downpayement)
            } else if (!item.agreementAccepted!!) {
                orderCardMessage.text = activity.getString(R.string.your_request_is_being_processed)
                orderCardActionButton.visibility = View.GONE
            } else {
                orderCardMessage.visibility = View.GONE
                orderCardActionButton.visibility = View.GONE
            }

            // The min-due title and amount views are reused to show the loan id.
            orderCardMinDueTitleText.text = activity.getString(R.string.loan_id)
            orderCardEmiAmount.text = "#" + item.loanId!!
        }
    }

    inner class progressViewHolder(view: View) : RecyclerView.ViewHolder(view)


    init {
        orders = ArrayList()
        res = activity.resources
        /**
         * Stored in the companion, so every holder reads the value set by the most recently built
         * adapter.
         */
        RS_SIGN = activity.resources.getString(R.string.rs_sign)

    }

    fun addDummyLoadingItemAtEnd() {
        isDummyItemVisible = true
        // The dummy row's position equals orders.size, one past the last order.
        notifyItemInserted(orders.size)
    }

    fun removeLoadingItem() {
        isDummyItemVisible = false
        // Uses the same position as the insert, so orders must not change size while the row is
        // shown.
        notifyItemRemoved(orders.size)
    }


    fun clearList() {
        orders.clear()
        notifyDataSetChanged()
    }

    fun addAdapterData(orderList: List<Loan>) {

        // New orders are appended after the current ones with no de-duplication, so a Loan passed
        // twice appears twice.
        val finalList = ArrayList<Loan>()
        finalList.addAll(orders)
        finalList.addAll(orderList)

        // The diff compares the old orders with the combined list, so it must be computed before
        // orders is overwritten below.
        val diffResult = DiffUtil.calculateDiff(

                OrderUtilCallback(orders, finalList)
        )

        // The list is updated before dispatch so that the rebinds the diff triggers read the new
        // contents.
        orders.clear()
        orders.addAll(finalList)

        diffResult.dispatchUpdatesTo(this)

    }

    private fun openGiftCardAgreementFragment(position: Int) {

        // The fragment reads the gift card product id and order id from these arguments.
        val bundle = Bundle()
        bundle.putString("giftCardProductId", orders[position].giftCardProductId)
        bundle.putString(ORDER_ID, orders[position].loanId.toString())
        val fragment = GiftCardAgreementFragment()
        fragment.arguments = bundle
        (activity as AppCompatActivity).supportFragmentManager.beginTransaction().add(R.id.container, fragment)
                .addToBackStack(REVIEW_ORDER).commit()

    }

    private fun openOrderActivity(position: Int) {

        val intent: Intent
        intent = Intent(activity, OrderActivity::class.java)
        intent.putExtra("whereToGo", 4)
        intent.putExtra("orderId", orders[position].loanId.toString())
        // The result comes back to the activity's onActivityResult under REQUEST_CODE_AGREEMENT,
        // not to this adapter.
        activity.startActivityForResult(intent, OrderTabActivity.REQUEST_CODE_AGREEMENT)

    }

    companion object {

        private val ORDER_ID = "ORDER_ID"
        private val REVIEW_ORDER = "review order"
        /**
         * Reading this before any adapter is constructed throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var RS_SIGN: String
    }
}
