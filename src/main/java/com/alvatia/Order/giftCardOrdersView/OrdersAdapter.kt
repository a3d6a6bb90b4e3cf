/*
 * Binds one order's fields from a DataItem into the parent row of the expandable list, showing the
 * text as received.
 */
package com.alvatia.Order.giftCardOrdersView

import android.view.View
import com.alvatia.Order.giftCard.giftCardsOrderModel.DataItem
import com.alvatia.ui.expandableRecyclerView.Parent
import com.alvatia.ui.expandableRecyclerView.ParentViewHolder
import kotlinx.android.synthetic.main.orders_expandable_item.view.*

class OrdersAdapter(itemView: View) : ParentViewHolder<Parent<Any>, Any>(itemView) {

    fun onBind(parent: DataItem){
        itemView.loanId.text = parent.orderId
        itemView.orderName.text = parent.orderName
        // The price is shown with plain toString, with no currency or number formatting.
        itemView.loan_amount.text = parent.orderPrice.toString()
        itemView.tenure_text.text = parent.tenure
        itemView.orderCard_startDate.text = parent.fromDate
        itemView.orderCard_endDate.text = parent.toDate
    }

}
