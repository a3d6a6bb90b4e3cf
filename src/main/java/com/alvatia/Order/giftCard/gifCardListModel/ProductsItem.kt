/*
 * Describes one gift card product with nested Images and its price bounds kept as strings.
 */
package com.alvatia.Order.giftCard.gifCardListModel

data class ProductsItem(
        val images: Images? = null,
        val maxPrice: String? = null,
        val minPrice: String? = null,
        val name: String? = null,
        val description: String? = null,
        val id: String? = null,
        var matcher: String? = null
)
