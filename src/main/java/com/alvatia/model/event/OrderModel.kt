/*
 * Describes a paged list of orders as Gson reads it from JSON. Each property's @SerializedName
 * gives the snake_case key, and @Expose keeps the property in play when Gson is built to skip
 * unannotated fields. The outer object holds the page count and a list of Order entries. Each
 * Order is a flat record of customer contact data, money totals, product data and dates kept as
 * plain strings.
 */
package com.alvatia.model.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderModel {
    @SerializedName("pages")
    @Expose
    var pages: Int? = null
    @SerializedName("orders")
    @Expose
    var orders: List<Order> = ArrayList()

    /**
     * Every property is nullable and starts null, so a key missing from the JSON leaves its
     * property null instead of failing the parse.
     */
    inner class Order {
        @SerializedName("id")
        @Expose
        var id: Int? = null
        @SerializedName("name")
        @Expose
        var name: String? = null
        @SerializedName("email")
        @Expose
        var email: String? = null
        @SerializedName("mobile")
        @Expose
        var mobile: String? = null
        // These amounts are Int, so Gson accepts only whole-number JSON values such as 1500 or
        // 1500.0, and a value like 1500.5 makes parsing throw.
        @SerializedName("total_overdue_payment")
        @Expose
        var totalOverduePayment: Int? = null
        @SerializedName("total_credit_used")
        @Expose
        var totalCreditUsed: Int? = null
        @SerializedName("total_plan_payment")
        @Expose
        var totalPlanPayment: Int? = null
        @SerializedName("unpaid_pending_amount")
        @Expose
        var unpaidPendingAmount: Int? = null
        @SerializedName("address")
        @Expose
        var address: String? = null
        @SerializedName("pincode")
        @Expose
        var pincode: Int? = null
        @SerializedName("product_name")
        @Expose
        var productName: String? = null
        @SerializedName("product_price")
        @Expose
        var productPrice: Int? = null
        @SerializedName("product_status")
        @Expose
        var productStatus: String? = null
        @SerializedName("loan_type")
        @Expose
        var loanType: String? = null
        @SerializedName("lender_id")
        @Expose
        var lenderId: String? = null
        @SerializedName("college_name")
        @Expose
        var collegeName: String? = null
        // Dates stay as the raw JSON strings, and no format is parsed or checked here.
        @SerializedName("agreement_date")
        @Expose
        var agreementDate: String? = null
        @SerializedName("emi_plan")
        @Expose
        var emiPlan: String? = null
        @SerializedName("product_order_date")
        @Expose
        var productOrderDate: String? = null
        @SerializedName("order_id")
        @Expose
        var orderId: String? = null
        // Unlike the other amounts this is a Float, so a fractional instalment such as 1234.5
        // keeps its decimals.
        @SerializedName("monthly_emi")
        @Expose
        var monthlyEmi: Float? = null
        @SerializedName("down_payment")
        @Expose
        var downPayment: Int? = null
        @SerializedName("product_url")
        @Expose
        var productUrl: String? = null
        @SerializedName("product_detail")
        @Expose
        var productDetail: String? = null
        @SerializedName("created_at")
        @Expose
        var createdAt: String? = null
        @SerializedName("updated_at")
        @Expose
        var updatedAt: String? = null

    }
}
