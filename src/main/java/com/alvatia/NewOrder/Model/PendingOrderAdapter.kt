/*
 * Shows loans in a RecyclerView, with an optional loading row after the last loan. Loans arrive
 * through addAdapterData, which appends them to the held list and lets DiffUtil report the
 * changes; clearList removes them all. The loading row is not stored in the list: a flag adds one
 * to the item count and makes position orders.size use the progress layout, so that row's position
 * follows orders.size. Each loan row fills its card from a Loan and, when tapped, opens
 * LoanDetailActivity with that loan and logs the click.
 */
package com.alvatia.NewOrder.Model

import android.app.Activity
import android.content.Context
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
import com.alvatia.util.toRupee
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceTextView

class PendingOrderAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val res: Resources = this.activity.resources
    private val orders: ArrayList<Loan>
    private val inflater: LayoutInflater
    /**
     * True while the loading row is shown; it adds one to getItemCount and takes the last
     * position.
     */
    private var isDummyItemVisible: Boolean = false
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private val dummyLoadingType = 0
    private val loanType = 1

    init {
        this.inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        this.orders = ArrayList()
        // Kept in the companion, so every adapter shares it and each new adapter rewrites it; as a
        // lateinit it throws if read before any adapter is built.
        RS_SIGN = this.activity.resources.getString(R.string.rs_sign)
    }

    override fun getItemViewType(position: Int): Int {
        // With 5 loans and the flag set, getItemCount is 6, position 5 is the loading row and
        // positions 0 to 4 are loans.
        return if (isDummyItemVisible && position == orders.size)
            dummyLoadingType
        else
            loanType
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == dummyLoadingType) {
            val angleView = inflater.inflate(R.layout.rc_progress_small, viewGroup, false)
            return progressViewHolder(angleView)
        }
        val categoryView = inflater.inflate(R.layout.order_card, viewGroup, false)
        return orderHolder(categoryView)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        // Loading rows need no data, so only loan rows are bound.
        if (viewHolder.itemViewType == loanType) {
            val holder = viewHolder as PendingOrderAdapter.orderHolder
            val loan = orders[position]
            holder.update(loan, position)
        }


    }

    override fun getItemCount(): Int {

        var itemCount = orders.size
        if (isDummyItemVisible)
            itemCount++

        return itemCount
    }


    fun addDummyLoadingItemAtEnd() {
        isDummyItemVisible = true
        // The loading row sits at index orders.size, right after the last loan.
        notifyItemInserted(orders.size)
    }

    fun removeLoadingItem() {
        isDummyItemVisible = false
        // Notified at the current orders.size, the position the loading row held.
        notifyItemRemoved(orders.size)
    }

    fun clearList(){
        orders.clear()
        // The flag is untouched, so a visible loading row stays after the refresh.
        notifyDataSetChanged()
    }


    inner class orderHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun parentClick() {
            // Uses the index saved by update, not the adapter's live position.
            val loan = orders[position]
            val intent = Intent(activity, LoanDetailActivity::class.java)
            intent.putExtra(LoanDetailActivity.DATA, loan)
            intent.putExtra(LoanDetailActivity.INTENT_TAG, LoanDetailActivity.NON)
            intent.putExtra("tabType", "Complete")
            activity.startActivity(intent)


            val allAnalytics = App.allAnalytics
            allAnalytics!!.clickedOrder(loan.loanId.toString(), "Pending", "Order Screen")
        }


        private val orderCardOrderName: TypefaceTextView
        private val orderCardStartDate: TypefaceTextView
        private val orderCardEndDate: TypefaceTextView
        private val orderCardEmiAmount: TypefaceTextView
        private val orderCardLoanAmount: TypefaceTextView
        private val orderCardMinDueTitleText: TypefaceTextView
        private val orderCardLoanTenure: TypefaceTextView
        private val orderCardActionLayout: LinearLayout
        var parent: LinearLayout

        init {
            orderCardOrderName = view.findViewById(R.id.orderCard_orderName)
            orderCardStartDate = view.findViewById(R.id.orderCard_startDate)
            orderCardEndDate = view.findViewById(R.id.orderCard_endDate)
            orderCardEmiAmount = view.findViewById(R.id.orderCard_emiAmount)
            orderCardLoanAmount = view.findViewById(R.id.orderCard_loanAmount)
            orderCardMinDueTitleText = view.findViewById(R.id.orderCard_minDueTitleText)
            orderCardLoanTenure = view.findViewById(R.id.orderCard_loanTenure)
            orderCardActionLayout = view.findViewById(R.id.orderCard_actionLayout)
            parent = view.findViewById(R.id.parent)
            parent.setOnClickListener { parentClick() }

        }

        /**
         * Set on each bind by update and read by parentClick to find the tapped loan.
         */
        internal var position: Int = 0

        fun update(item: Loan, pos: Int) {
            position = pos
            orderCardOrderName.text = item.productName

            if (item.productOrderDate != null) {
                orderCardStartDate.text = Utils.convertDate(item.productOrderDate!!.toString())
            } else {
                // Falls back to the agreement date when the loan has no order date.
                orderCardStartDate.text = Utils.convertDate(item.agreementDate!!.toString())
            }

            if (item.lastEmiDate != null) {
                orderCardEndDate.text = Utils.convertDate(item.lastEmiDate!!.toString())

            } else {
                // Cleared so a recycled card does not keep an earlier loan's end date.
                orderCardEndDate.text = ""
            }
            orderCardLoanTenure.text = item.emiPlan

            orderCardLoanAmount.text = item.productPrice.toString().toRupee()
            // Pending cards show no actions, and the due-amount slot is reused for the loan id, so
            // loan 42 shows as #42.
            orderCardActionLayout.visibility = View.GONE
            orderCardMinDueTitleText.text = this@PendingOrderAdapter.activity.getString(R.string.loan_id)
            orderCardEmiAmount.text = "#" + item.loanId


        }


    }

    inner class progressViewHolder(view: View) : RecyclerView.ViewHolder(view)


    fun addAdapterData(orderList: List<Loan>){
        /**
         * Despite its name, this holds the current loans followed by orderList, which is the list
         * the adapter will show next.
         */
        val oldList  = ArrayList<Loan>()
        oldList.addAll(orders)
        oldList.addAll(orderList)

        /**
         * Compares the current orders with the combined list, so the diff must be calculated
         * before orders is replaced below.
         */
        val diffCallback = OrderUtilCallback(orders, oldList)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        orders.clear()
        orders.addAll(oldList)
        /**
         * Dispatched only after orders holds the new rows, so the notified positions match the
         * data the RecyclerView reads.
         */
        diffResult.dispatchUpdatesTo(this)

    }



    companion object {
        internal lateinit var RS_SIGN: String
    }


}
