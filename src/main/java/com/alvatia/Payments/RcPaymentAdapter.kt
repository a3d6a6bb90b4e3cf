/*
 * RecyclerView adapter that shows one card per order with its name, status and price in rupees.
 * Each holder finds its three text views once, when its card is inflated. onBindViewHolder then
 * fills them from the order at that position. The constructor keeps the list it is given, and
 * RcPayment builds a new adapter to show new results.
 */
package com.alvatia.Payments

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvatia.R
import com.alvatia.model.event.OrderModel
import com.alvatia.util.toRupee
import com.alvatia.widgets.TypefaceTextView

class RcPaymentAdapter : RecyclerView.Adapter<RcPaymentAdapter.ItemViewHolder> {
    internal var orders: List<OrderModel.Order>
    /**
     * Overwritten on every bind, so it only reflects the most recently bound position.
     */
    lateinit var item: OrderModel.Order

    class ItemViewHolder : RecyclerView.ViewHolder {
        var orderName: TypefaceTextView
        var orderStatus: TypefaceTextView
        var orderAmount: TypefaceTextView

        constructor(itemLayoutView: View) : super(itemLayoutView) {
            orderName = itemLayoutView.findViewById<View>(R.id.rcPayment_orderName) as TypefaceTextView
            orderStatus = itemLayoutView.findViewById<View>(R.id.rcPayment_orderStatus) as TypefaceTextView
            orderAmount = itemLayoutView.findViewById<View>(R.id.rcPayment_orderAmount) as TypefaceTextView
        }
    }

    constructor(mActivity: Activity, orders: List<OrderModel.Order>) {
        this.orders = orders
        // The currency sign goes into a shared companion field, so each new adapter overwrites the
        // same value.
        RS_SIGN = mActivity.resources.getString(R.string.rs_sign)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RcPaymentAdapter.ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rc_payment_card, parent, false)
        return RcPaymentAdapter.ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RcPaymentAdapter.ItemViewHolder, position: Int) {
        item = orders[position]
        // The !! asserts that name and status are non-null; a null in either throws
        // NullPointerException during binding.
        holder.orderName.text = (item.productName!!)
        holder.orderStatus.text = (item.productStatus!!)
        // The price is converted to a string and passed through toRupee for display.
        holder.orderAmount.text = (item.productPrice.toString().toRupee())

    }

    override fun getItemCount(): Int {
        return orders.size
    }

    companion object {
        lateinit var RS_SIGN: String
    }


}
