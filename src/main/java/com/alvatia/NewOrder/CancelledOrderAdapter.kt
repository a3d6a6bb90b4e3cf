/*
 * Shows a list of cancelled loan orders as cards in a RecyclerView, with a separate view type for
 * a loading row. New pages of loans enter through addAdapterData, which appends them to the shared
 * orders list and animates only the changes via DiffUtil. clearList empties that list, and
 * removeLoadingItem turns off the loading row.
 */
package com.alvatia.NewOrder

import android.app.Activity
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.alvatia.NewOrder.Model.Loan
import com.alvatia.NewOrder.Model.OrderUtilCallback
import com.alvatia.R
import com.alvatia.util.toRupee
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceTextView

class CancelledOrderAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var position: Int = 0

    private var loadingItemVisible = false
    private val orders = ArrayList<Loan>()

    /**
     * Only the slot one past the last order (position == orders.size) can be the progress type,
     * and only while loadingItemVisible is set; every other slot is an order card.
     */
    override fun getItemViewType(position: Int): Int {
        return if (loadingItemVisible && position == orders.size) PROGRESS_HOLDER else ORDER_HOLDER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == PROGRESS_HOLDER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.rc_progress_small, parent, false)
            ProgressViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.order_card, parent, false)
            ViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return orders.size
    }

    /**
     * Progress rows bind nothing. For order rows, productName, emiPlan and loanId must be
     * non-null, and so must agreementDate whenever productOrderDate is null; otherwise the !!
     * operators throw.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == PROGRESS_HOLDER) {
            return
        }
        val holder1 = holder as ViewHolder
        val loan = orders[position]
        holder1.orderCardOrderName.text = loan.productName!!
        // The start date prefers productOrderDate and falls back to agreementDate.
        if (loan.productOrderDate != null) {
            holder1.orderCardStartDate.text = Utils.convertDate(loan.productOrderDate!!.toString())
        } else {
            holder1.orderCardStartDate.text = Utils.convertDate(loan.agreementDate!!.toString())
        }
        // When lastEmiDate is null, the end date text is cleared.
        if (loan.lastEmiDate != null) {
            holder1.orderCardEndDate.text = Utils.convertDate(loan.lastEmiDate!!.toString())
        } else {
            holder1.orderCardEndDate.text = ""
        }
        holder1.orderCardLoanTenure.text = loan.emiPlan!!
        holder1.orderCardLoanAmount.text = loan.productPrice.toString().toRupee()
        holder1.orderCardMessage.visibility = View.VISIBLE
        // On a cancelled card, the min-due title and EMI amount fields are reused to show the loan
        // ID, for example "#123". The action row is hidden.
        holder1.orderCardMinDueTitleText.text = activity.getString(R.string.loan_id)
        holder1.orderCardEmiAmount.text = "#" + loan.loanId!!
        holder1.orderCardActionLayout.visibility = View.GONE
    }

    /**
     * The merged list is built before orders is cleared, so the diff compares the old contents
     * with the new ones. For example, 10 loaded loans plus 5 passed in give a new list of 15,
     * diffed against the old 10. Updates are dispatched only after orders holds the new list, so
     * the RecyclerView reads sizes that match the diff.
     */
    fun addAdapterData(orderList: List<Loan>) {
        val list = ArrayList<Loan>()
        list.addAll(orders);
        list.addAll(orderList);
        val result = DiffUtil.calculateDiff(OrderUtilCallback(orders, list))
        orders.clear()
        orders.addAll(list)
        result.dispatchUpdatesTo(this)
    }

    fun clearList() {
        orders.clear()
        notifyDataSetChanged()
    }

    fun removeLoadingItem() {
        loadingItemVisible = false
        // The removed position is orders.size, the slot the loading row would occupy after the
        // last order.
        notifyItemRemoved(orders.size)
    }

    inner class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var orderCardOrderName: TypefaceTextView
        var orderCardStartDate: TypefaceTextView
        var orderCardEndDate: TypefaceTextView
        var orderCardMinDueTitleText: TypefaceTextView
        var orderCardEmiAmount: TypefaceTextView
        var orderCardLoanAmount: TypefaceTextView
        var orderCardLoanTenure: TypefaceTextView
        var orderCardMessage: TypefaceTextView
        var orderCardActionLayout: LinearLayout

        /**
         * Each card's views are looked up once here and reused on every bind.
         */
        init {
            orderCardOrderName = view.findViewById(R.id.orderCard_orderName)
            orderCardStartDate = view.findViewById(R.id.orderCard_startDate)
            orderCardEndDate = view.findViewById(R.id.orderCard_endDate)
            orderCardMinDueTitleText = view.findViewById(R.id.orderCard_minDueTitleText)
            orderCardEmiAmount = view.findViewById(R.id.orderCard_emiAmount)
            orderCardLoanAmount = view.findViewById(R.id.orderCard_loanAmount)
            orderCardLoanTenure = view.findViewById(R.id.orderCard_loanTenure)
            orderCardMessage = view.findViewById(R.id.orderCard_message)
            orderCardActionLayout = view.findViewById(R.id.orderCard_actionLayout)
        }
    }

    /**
     * These values are the view types returned by getItemViewType and checked in
     * onCreateViewHolder and onBindViewHolder.
     */
    companion object {
        private const val PROGRESS_HOLDER = 0
        private const val ORDER_HOLDER = 1
    }

}
