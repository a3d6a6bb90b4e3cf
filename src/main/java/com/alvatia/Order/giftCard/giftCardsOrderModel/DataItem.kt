/*
 * One gift card order read from JSON, which acts as a collapsed expandable parent row whose
 * children are its cards.
 */
package com.alvatia.Order.giftCard.giftCardsOrderModel

import com.google.gson.annotations.SerializedName
import com.alvatia.ui.expandableRecyclerView.Parent

class DataItem : Parent<CardsItem>{
    /**
     * Returns cards as parsed: empty when the key is missing, but null if the JSON sends null.
     */
    override fun getChildList(): List<CardsItem>? {
        return cards
    }

    override fun isInitiallyExpanded(): Boolean {
        return false
    }

    /**
     * Private setters leave these fields to be filled only by Gson's reflection.
     */
    @SerializedName("from_date")
    var fromDate: String? = null
        private set
    @SerializedName("order_id")
    var orderId: String? = null
        private set
    @SerializedName("product_name")
    var orderName: String? = null
        private set
    @SerializedName("order_price")
    var orderPrice: Int? = null
        private set
    @SerializedName("emi_plan")
    var tenure: String? = null
        private set
    @SerializedName("to_date")
    var toDate: String? = null
        private set

    @SerializedName("cards")
    val cards: List<CardsItem>? = emptyList()
}
