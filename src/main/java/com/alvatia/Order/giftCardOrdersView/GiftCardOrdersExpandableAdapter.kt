/*
 * Builds the two-level orders list, in which each DataItem becomes an OrdersAdapter row and each
 * CardsItem a GiftCardAdapter row. The base ExpandableRecyclerAdapter decides the positions and
 * passes each item in for binding.
 */
package com.alvatia.Order.giftCardOrdersView

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alvatia.Order.giftCard.giftCardsOrderModel.CardsItem
import com.alvatia.Order.giftCard.giftCardsOrderModel.DataItem
import com.alvatia.R
import com.alvatia.ui.expandableRecyclerView.ExpandableRecyclerAdapter

class GiftCardOrdersExpandableAdapter(val context:Context, val list:List<DataItem>) : ExpandableRecyclerAdapter<DataItem, CardsItem, OrdersAdapter, GiftCardAdapter>(list) {

    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): OrdersAdapter {
        // Both holders inflate with attachToRoot false because the RecyclerView attaches the view
        // itself.
        return OrdersAdapter(LayoutInflater.from(context).inflate(R.layout.orders_expandable_item, parentViewGroup, false))
    }

    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): GiftCardAdapter {
        return GiftCardAdapter(LayoutInflater.from(context).inflate(R.layout.gift_card_item, childViewGroup, false), context)
    }

    override fun onBindParentViewHolder(parentViewHolder: OrdersAdapter, parentPosition: Int, parent: DataItem) {
        parentViewHolder.onBind(parent)
    }

    override fun onBindChildViewHolder(childViewHolder: GiftCardAdapter, parentPosition: Int, childPosition: Int, child: CardsItem) {
        // The positions are not used, so binding depends only on the item.
        childViewHolder.bind(child)
    }

}
