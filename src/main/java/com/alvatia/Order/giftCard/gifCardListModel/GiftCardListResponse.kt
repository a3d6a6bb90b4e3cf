/*
 * Carries a gift card list reply, where every field defaults to null.
 */
package com.alvatia.Order.giftCard.gifCardListModel

data class GiftCardListResponse(

        val result: String? = null,

        val products: List<ProductsItem>? = null,

        val message: String? = null

)
