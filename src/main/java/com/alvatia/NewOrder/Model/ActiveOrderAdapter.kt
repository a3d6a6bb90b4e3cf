/*
 * Shows a list of Loan cards in a RecyclerView, optionally followed by one loading row. Pages of
 * loans come in through addAdapterData, which diffs the grown list against the current one and
 * dispatches the changes. clearList empties the list. addDummyLoadingItemAtEnd and
 * removeLoadingItem switch a flag that adds one extra position just past the last loan. Each
 * orderHolder draws a Loan as either a drawdown card or a regular loan card. A tap on a card opens
 * a statement screen or a loan detail screen, chosen by the loan's type.
 */
package com.alvatia.NewOrder.Model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.support.v4.content.ContextCompat
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alvatia.App
import com.alvatia.CardStatement.StatementActivity
import com.alvatia.NewOrder.LoanDetail.LoanDetailActivity
import com.alvatia.R
import com.alvatia.util.Utils
import com.alvatia.widgets.TypefaceTextView

class ActiveOrderAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The inflater is taken from the Activity once and reused for both row layouts.
     */
    private val inflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val res: Resources
    private val orders: MutableList<Loan>
    /**
     * Returns the backing list itself as a read-only view, so callers see every later change the
     * adapter makes.
     */
    val ordersList: List<Loan>
        get() = orders
    /**
     * While true, getItemCount reports one more than orders.size and the last position holds the
     * loading row.
     */
    private var isDummyItemVisible: Boolean = false

    init {
        this.orders = ArrayList()
        // RS_SIGN lives in the companion object, so every adapter instance shares it and each new
        // adapter overwrites it. Holders read it during binding.
        RS_SIGN = activity.resources.getString(R.string.rs_sign)
        res = activity.resources
        isDummyItemVisible = false
    }

    // View type 0 is the trailing loading item, 1 is an order card
    override fun getItemViewType(position: Int): Int {
        // Example: with 3 orders and the flag set, the count is 4, position 3 gets type 0 and
        // positions 0 to 2 get type 1.
        return if (isDummyItemVisible && position == orders.size) 0 else 1
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val dummyItemView = inflater.inflate(R.layout.rc_progress_small, viewGroup, false)
            return progressViewHolder(dummyItemView)
        } else {
            val view = inflater.inflate(R.layout.order_card, viewGroup, false)
            return orderHolder(view)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewType = viewHolder.itemViewType
        // Loading rows (type 0) are left unbound because their layout has no data fields.
        if (viewType == 1) {
            val holder = viewHolder as orderHolder
            val temp = orders[position]
            // The position is stored in the holder so the click handler can look up the same loan
            // later.
            holder.update(temp, position)
        }
    }

    override fun getItemCount(): Int {
        var count = orders.size
        if (isDummyItemVisible)
            ++count
        return count

    }

    fun addDummyLoadingItemAtEnd() {
        isDummyItemVisible = true
        // The loading row always sits at index orders.size, so that is the index reported as
        // inserted.
        notifyItemInserted(orders.size)
    }

    fun removeLoadingItem() {
        isDummyItemVisible = false
        // Reports removal at the current orders.size. That index is right only if the loading row
        // still follows the last order.
        notifyItemRemoved(orders.size)
    }

    /**
     * The loading flag is not reset here. If it is set, the count becomes 1 and the loading row
     * moves to position 0.
     */
    fun clearList() {
        this.orders.clear()
        notifyDataSetChanged()
    }

    fun addAdapterData(orderList: List<Loan>) {
        // The new list is the old orders followed by the incoming ones. For example, 10 old plus 5
        // new gives 15. The diff is calculated before orders is changed, so the callback compares
        // the old contents with the new.
        val newData = ArrayList<Loan>()
        newData.addAll(this.orders)
        newData.addAll(orderList)
        val result = DiffUtil.calculateDiff(OrderUtilCallback(this.orders, newData))
        this.orders.clear()
        this.orders.addAll(newData)
        // Which updates get dispatched depends on how OrderUtilCallback compares items.
        result.dispatchUpdatesTo(this)
    }

    internal inner class orderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val orderCardOrderName: TypefaceTextView
        private val orderCardStartDate: TypefaceTextView
        private val orderCardEndDate: TypefaceTextView
        private val orderCardMinDueTitleText: TypefaceTextView
        private val orderCardMessage: TypefaceTextView
        private val orderCardEmiAmount: TypefaceTextView
        private val orderCardLoanAmount: TypefaceTextView
        private val orderCardLoanTenure: TypefaceTextView
        private val orderCardDividerView: View
        private val orderCardActionButton: TypefaceTextView
        private val orderCardActionLayout: LinearLayout
        private val loanCard: LinearLayout
        private val smartCard: LinearLayout
        private val order_parent: LinearLayout
        var card_min_due: TypefaceTextView
        var card_max_due: TypefaceTextView
        /**
         * Set on every bind, so a recycled holder always points at the loan it currently shows.
         */
        internal var position: Int = 0

        init {
            orderCardOrderName = itemView.findViewById(R.id.orderCard_orderName) as TypefaceTextView
            orderCardStartDate = itemView.findViewById(R.id.orderCard_startDate) as TypefaceTextView
            orderCardEndDate = itemView.findViewById(R.id.orderCard_endDate) as TypefaceTextView
            orderCardMinDueTitleText = itemView.findViewById(R.id.orderCard_minDueTitleText) as TypefaceTextView
            orderCardEmiAmount = itemView.findViewById(R.id.orderCard_emiAmount) as TypefaceTextView
            orderCardLoanAmount = itemView.findViewById(R.id.orderCard_loanAmount) as TypefaceTextView
            orderCardLoanTenure = itemView.findViewById(R.id.orderCard_loanTenure) as TypefaceTextView
            orderCardDividerView = itemView.findViewById(R.id.orderCard_dividerView)
            orderCardMessage = itemView.findViewById(R.id.orderCard_message) as TypefaceTextView
            orderCardActionButton = itemView.findViewById(R.id.orderCard_actionButton) as TypefaceTextView
            orderCardActionLayout = itemView.findViewById(R.id.orderCard_actionLayout) as LinearLayout
            loanCard = itemView.findViewById(R.id.loan_card) as LinearLayout
            smartCard = itemView.findViewById(R.id.smart_card) as LinearLayout
            card_min_due = itemView.findViewById(R.id.card_min_due) as TypefaceTextView
            card_max_due = itemView.findViewById(R.id.card_max_due) as TypefaceTextView
            order_parent = itemView.findViewById(R.id.parent) as LinearLayout

            // The listener is registered once per holder and reads position when clicked, not when
            // it was registered.
            order_parent.setOnClickListener(View.OnClickListener { parentClick() })

        }

        fun parentClick() {
            val order = orders[position]
            // Drawdown loans open the statement screen and pass only the id as a string. Other
            // loans pass the whole Loan.
            if (order.loanType == "drawdown") {
                val intent = Intent(activity, StatementActivity::class.java)
                intent.putExtra("order_id", order.loanId.toString())
                activity.startActivity(intent)
                App.allAnalytics!!.clickedOrder(order.loanId.toString(), "SmartCard", "Order Screen")
            } else {
                val loanDetailIntent = Intent(activity, LoanDetailActivity::class.java)
                // Passing the Loan as an extra requires Loan to be Parcelable or Serializable.
                loanDetailIntent.putExtra(LoanDetailActivity.DATA, order)
                loanDetailIntent.putExtra(LoanDetailActivity.INTENT_TAG, LoanDetailActivity.PAY)
                activity.startActivity(loanDetailIntent)
                App.allAnalytics!!.clickedOrder(order.loanId.toString(), "Active", "Order Screen")
            }
        }

        fun update(Orders: Loan, pos: Int) {
            position = pos
            // Null amounts are replaced with 0 on the Loan object itself, which changes the item
            // held in orders.
            if (Orders.minAmountForDrawdown == null) Orders.minAmountForDrawdown = 0
            if (Orders.closingAmountForDrawdown == null) Orders.closingAmountForDrawdown = 0
            // A drawdown loan shows only the smart card. For example, a minimum amount of 250 is
            // shown as RS_SIGN followed by "250".
            if (Orders.loanType == "drawdown") {
                loanCard.visibility = View.GONE
                smartCard.visibility = View.VISIBLE
                card_min_due.text = "" + RS_SIGN + "" + Orders.minAmountForDrawdown!!.toString()
                card_max_due.text = "" + RS_SIGN + "" + Orders.closingAmountForDrawdown!!.toString()
            } else {
                // Both visibilities are set on every bind because a holder may be reused for
                // either kind of loan.
                loanCard.visibility = View.VISIBLE
                smartCard.visibility = View.GONE
                orderCardOrderName.text = Orders.productName!!.toString()
                // The start date uses productOrderDate and falls back to agreementDate when it is
                // null.
                if (Orders.productOrderDate != null) orderCardStartDate.text = Utils.convertDate(Orders.productOrderDate!!.toString())
                else orderCardStartDate.text = Utils.convertDate(Orders.agreementDate!!.toString())
                // The end date is cleared explicitly so a recycled view does not keep the previous
                // loan's date.
                if (Orders.lastEmiDate != null) orderCardEndDate.text = Utils.convertDate(Orders.lastEmiDate!!.toString())
                else orderCardEndDate.text = ""
                orderCardLoanTenure.text = Orders.emiPlan!!.toString()
                // The price is shown as a Double, so a price of 1500 is displayed as RS_SIGN
                // followed by "1500.0".
                orderCardLoanAmount.text = RS_SIGN + "" + Orders.productPrice!!.toDouble().toString()

                if (Orders.minAmountForDrawdown == null) {
                    orderCardEmiAmount.text = "-"
                    orderCardEmiAmount.setTextColor(ContextCompat.getColor(activity, R.color.grey_60))
                    orderCardMinDueTitleText.setTextColor(ContextCompat.getColor(activity, R.color.grey_60))
                    orderCardMessage.text = activity.getString(R.string.no_payment_due)
                } else {
                    // The amount goes through its string form to a Double, so 0 and 0.0 both count
                    // as zero. Zero shows grey text and the no-payment-due message.
                    if (Orders.minAmountForDrawdown!!.toString().toDouble() == 0.0) {
                        orderCardEmiAmount.text = "" + RS_SIGN + "0"
                        orderCardEmiAmount.setTextColor(ContextCompat.getColor(activity, R.color.grey_60))
                        orderCardMinDueTitleText.setTextColor(ContextCompat.getColor(activity, R.color.grey_60))
                        orderCardMessage.text = activity.getString(R.string.no_payment_due)
                    } else {
                        // A nonzero due amount colours the amount and its title red and asks the
                        // user to pay before the last date.
                        orderCardEmiAmount.text = "" + RS_SIGN + "" + Orders.minAmountForDrawdown!!.toString()
                        orderCardMessage.text = activity.getString(R.string.pay_due_amount_before_last_date)
                        orderCardEmiAmount.setTextColor(ContextCompat.getColor(activity, R.color.material_red_500))
                        orderCardMinDueTitleText.setTextColor(ContextCompat.getColor(activity, R.color.material_red_500))
                    }
                }


                // Every regular loan card shows the action layout and divider but hides the action
                // button.
                orderCardActionLayout.visibility = View.VISIBLE
                orderCardActionButton.visibility = View.GONE
                orderCardDividerView.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Holds no fields because the loading layout needs no binding.
     */
    internal inner class progressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * Reading this before any ActiveOrderAdapter has been constructed throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var RS_SIGN: String
    }


}
