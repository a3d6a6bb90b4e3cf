/*
 * Gson fills these order details from the JSON under "extra_data": product, pricing, instalment
 * terms, links and order id. Every field starts null, so any key missing from the response simply
 * stays null.
 */
package com.alvatia.model.OrderAgrementModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderAgrementConfig {

    @SerializedName("product_name")
    @Expose
    var productName: String? = null
        private set

    @SerializedName("product_price")
    @Expose
    var productPrice: Int? = null

    @SerializedName("aggrement_message")
    @Expose
    var aggrementMessage: String? = null

    @SerializedName("product_url")
    @Expose
    var productUrl: String? = null
        private set

    /**
     * The tenure is typed as text while the payment amounts are Int, so callers must parse it
     * before any arithmetic.
     */
    @SerializedName("emi_tenure")
    @Expose
    var emiTenure: String? = null

    @SerializedName("down_payment")
    @Expose
    var downPayment: Int? = null

    @SerializedName("monthly_emi")
    @Expose
    var monthlyEmi: Int? = null

    @SerializedName("lender_url")
    @Expose
    var lenderUrl: String? = null
        private set

    @SerializedName("order_id")
    @Expose
    var orderId: Int? = null

    @SerializedName("total_plan_payment")
    @Expose
    var totalPlanPayment: Int? = null

}
