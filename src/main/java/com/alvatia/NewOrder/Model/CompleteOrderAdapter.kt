/*
 * Shows completed loans as order cards in a RecyclerView, with an optional progress row after the
 * last card while more data loads. Pages arrive through addAdapterData, which merges them onto the
 * stored list and lets DiffUtil report only the changed rows. The dummy flag adds one extra
 * position at orders.size; getItemViewType maps that position to type 0 (progress) and every other
 * position to type 1 (card), and onCreateViewHolder and onBindViewHolder branch on the same two
 * values. Tapping a card opens LoanDetailActivity with that Loan and logs an analytics click.
 */
package com.alvatia.NewOrder.Model

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alvatia.App
import com.alvatia.NewOrder.LoanDetail.LoanDetailActivity
import com.alvatia.R
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceTextView

class CompleteOrderAdapter(private val activity: Activity)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater
    private val orders = ArrayList<Loan>()
    private val res: Resources
    private var isDummyItemVisible = false

    init {
        inflater = activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        res = activity.resources
        // RS_SIGN lives in the companion, so every adapter shares it and the last one constructed
        // sets its value.
        RS_SIGN = activity.resources.getString(R.string.rs_sign)
    }

    /**
     * Example: with 5 orders and the dummy shown, the count is 6 and position 5 is type 0, while
     * positions 0 to 4 are type 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isDummyItemVisible && position == orders.size) 0 else 1
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        if (i == 0) {
            val view = inflater.inflate(R.layout.rc_progress_small, viewGroup, false)
            return progressViewHolder(view)
        }
        val view = inflater.inflate(R.layout.order_card, viewGroup, false)
        return orderHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // Progress rows have nothing to bind, so only type 1 holders are filled from orders.
        if (viewHolder.itemViewType == 1) {
            val holder = viewHolder as orderHolder
            val o = orders[i]
            holder.update(o, i)
        }
    }

    override fun getItemCount(): Int {
        return orders.size + if (isDummyItemVisible) 1 else 0
    }

    /**
     * The dummy always sits just past the last order, so its insertion is reported at orders.size.
     */
    fun addDummyLoadingItemAtEnd() {
        isDummyItemVisible = true
        notifyItemInserted(orders.size)
    }

    /**
     * The removal is reported at the current orders.size, which is where the dummy sits even if
     * pages were added while it was shown.
     */
    fun removeLoadingItem() {
        isDummyItemVisible = false
        notifyItemRemoved(orders.size)
    }

    /**
     * isDummyItemVisible is left unchanged, so the count after this is 0, or 1 if the progress row
     * is still showing.
     */
    fun clearList() {
        orders.clear()
        notifyDataSetChanged()
    }

    // transfer the loan data in list and validate it in DiffUtil for reducing recycler view refresh
    fun addAdapterData(orderList: List<Loan>) {
        // temp holds the existing orders followed by the new page; for example, 10 stored plus 5
        // new gives 15.
        val temp = ArrayList<Loan>()
        temp.addAll(orders)
        temp.addAll(orderList)
        // orders is passed as the old list, so it must not be replaced until calculateDiff has
        // returned.
        val result = DiffUtil.calculateDiff(OrderUtilCallback(orders, temp))
        orders.clear()
        orders.addAll(temp)
        // This is dispatched after orders holds the merged list, so getItemCount already reports
        // the new size when the RecyclerView applies the inserts.
        result.dispatchUpdatesTo(this)
    }

    inner class orderHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val orderCardOrderName: TypefaceTextView
        private val orderCardStartDate: TypefaceTextView
        private val orderCardEndDate: TypefaceTextView
        private val orderCardMinDueTitleText: TypefaceTextView
        private val orderCardEmiAmount: TypefaceTextView
        private val orderCardLoanAmount: TypefaceTextView
        private val orderCardLoanTenure: TypefaceTextView
        private val orderCardActionLayout: LinearLayout
        /**
         * Set on each bind by update and read by parentClick to find the tapped loan.
         */
        internal var position: Int = 0
        var parent: LinearLayout

        init {
            orderCardOrderName = view.findViewById(R.id.orderCard_orderName)
            orderCardStartDate = view.findViewById(R.id.orderCard_startDate)
            orderCardEndDate = view.findViewById(R.id.orderCard_endDate)
            orderCardMinDueTitleText = view.findViewById(R.id.orderCard_minDueTitleText)
            orderCardEmiAmount = view.findViewById(R.id.orderCard_emiAmount)
            orderCardLoanAmount = view.findViewById(R.id.orderCard_loanAmount)
            orderCardLoanTenure = view.findViewById(R.id.orderCard_loanTenure)
            orderCardActionLayout = view.findViewById(R.id.orderCard_actionLayout)
            parent = view.findViewById(R.id.parent)
            parent.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    parentClick()
                }
            })
        }

        /**
         * Looks up the loan at the position recorded at the last bind and sends it as a
         * Serializable extra, tagged with the "Complete" tab.
         */
        internal fun parentClick() {
            val loan = orders[position]
            val intent = Intent(activity, LoanDetailActivity::class.java)
            intent.putExtra(LoanDetailActivity.DATA, loan)
            intent.putExtra(LoanDetailActivity.INTENT_TAG, LoanDetailActivity.NON)
            intent.putExtra("tabType", "Complete")
            activity.startActivity(intent)
            // The `!!` throws if App.allAnalytics is null, after the detail screen has already
            // been started.
            val allAnalytics = App.allAnalytics!!
            allAnalytics.clickedOrder(loan.loanId.toString(), "Complete", "Order Screen")
        }


        /**
         * Fills the card from one Loan and records its adapter position for click handling.
         */
        fun update(item: Loan, pos: Int) {
            position = pos
            orderCardOrderName.text = item.productName
            // The start date falls back to agreementDate when productOrderDate is null; if both
            // are null, the `!!` throws.
            if (item.productOrderDate != null)
                orderCardStartDate.text = Utils.convertDate(item.productOrderDate!!.toString())
            else
                orderCardStartDate.text = Utils.convertDate(item.agreementDate!!.toString())
            //calculate for end date
            if (item.lastEmiDate != null)
                orderCardEndDate.text = Utils.convertDate(item.lastEmiDate!!.toString())
            else
                orderCardEndDate.text = ""

            orderCardLoanTenure.text = item.emiPlan
            // productPrice is a nullable Double and is concatenated as is, so 1500.0 shows as
            // RS_SIGN followed by "1500.0".
            orderCardLoanAmount.text = RS_SIGN + item.productPrice
            // Completed loans show no action buttons.
            orderCardActionLayout.visibility = View.GONE
            orderCardMinDueTitleText.text = activity.getString(R.string.loan_id)
            // The EMI amount view is reused here to show the loan id after a "#", under the
            // loan-id title set just above.
            orderCardEmiAmount.text = "#" + item.loanId
        }
    }

    inner class progressViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        internal lateinit var RS_SIGN: String
    }
}
