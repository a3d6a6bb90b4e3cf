/*
 * Groups five optional image strings for one product, each defaulting to null.
 */
package com.alvatia.Order.giftCard.gifCardListModel

data class Images(
        val image: String? = null,
        val thumbnail: String? = null,
        val baseImage: String? = null,
        val smallImage: String? = null,
        val mobile: String? = null
)
