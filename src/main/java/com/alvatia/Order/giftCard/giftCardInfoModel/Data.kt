/*
 * Holds gift-card product details that Gson fills from the "response" object of
 * GiftCardInfoResponse, including a Links/Self chain to the product's link.
 */
package com.alvatia.Order.giftCard.giftCardInfoModel

import com.google.gson.annotations.SerializedName

/**
 * Absent JSON keys leave fields null; custom price bounds arrive as strings needing parsing, and
 * customDenominations, typed Any?, becomes whatever Gson meets: map, list, string or Double.
 */
data class Data(
	@SerializedName("short_description") val shortDescription: String? = null,
	@SerializedName("images") val images: String? = null,
	@SerializedName("_links") val links: Links? = null,
	@SerializedName("max_custom_price") val maxCustomPrice: String? = null,
	@SerializedName("tnc_mobile") val tncMobile: String? = null,
	@SerializedName("description") val description: String? = null,
	@SerializedName("min_custom_price") val minCustomPrice: String? = null,
	@SerializedName("paywithamazon_disable") val paywithamazonDisable: Boolean? = null,
	@SerializedName("product_type") val productType: String? = null,
	@SerializedName("custom_denominations") val customDenominations: Any? = null,
	@SerializedName("success") val success: Boolean? = null,
	@SerializedName("name") val name: String? = null,
	@SerializedName("price_type") val priceType: String? = null,
	@SerializedName("tnc_web") val tncWeb: String? = null,
	@SerializedName("order_handling_charge") val orderHandlingCharge: Int? = null,
	@SerializedName("id") val id: String? = null,
	@SerializedName("sku") val sku: String? = null,
	@SerializedName("tnc_mail") val tncMail: String? = null
)
