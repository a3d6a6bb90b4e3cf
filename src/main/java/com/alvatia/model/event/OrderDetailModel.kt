/*
 * Wraps one order object that Gson reads from the order key into the inner Order class, which
 * keeps dates and status as raw strings and amounts as whole-number Int? values.
 */
package com.alvatia.model.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderDetailModel {
    @SerializedName("order")
    @Expose
    var order: Order? = null

    /**
     * As a Kotlin inner class, each Order is tied to an OrderDetailModel instance.
     */
    inner class Order {
        @SerializedName("order_id")
        @Expose
        var orderId: String? = null

        @SerializedName("product_name")
        @Expose
        var productName: String? = null

        @SerializedName("mobile")
        @Expose
        var mobile: String? = null

        @SerializedName("emi_plan")
        @Expose
        var emiPlan: String? = null

        /**
         * Amounts are Int?, so Gson rejects a fractional value such as 499.5 instead of rounding
         * it.
         */
        @SerializedName("product_price")
        @Expose
        var productPrice: Int? = null

        @SerializedName("down_payment")
        @Expose
        var downPayment: Int? = null

        @SerializedName("total_credit_used")
        @Expose
        var totalCreditUsed: Int? = null

        @SerializedName("monthly_emi")
        @Expose
        var monthlyEmi: Int? = null

        @SerializedName("total_plan_payment")
        @Expose
        var totalPlanPayment: Int? = null

        @SerializedName("total_overdue_payment")
        @Expose
        var totalOverduePayment: Int? = null

        /**
         * Order and agreement dates are plain strings; no date format is enforced here.
         */
        @SerializedName("product_order_date")
        @Expose
        var productOrderDate: String? = null

        @SerializedName("agreement_date")
        @Expose
        var agreementDate: String? = null

        @SerializedName("product_status")
        @Expose
        var productStatus: String? = null
    }
}
