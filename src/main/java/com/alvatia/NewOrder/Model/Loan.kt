/*
 * Holds one loan or order parsed by Gson from the server JSON, including its EMI schedule as a
 * list of Emi. It is Serializable so that it can travel as an Intent extra, which is how the order
 * list hands a Loan to the detail screen.
 */
package com.alvatia.NewOrder.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Loan(minAmount: Double, maxAmount: Double, loanId: Int?) : Serializable {

    @SerializedName("loan_id")
    @Expose
    var loanId: Int? = null
    @SerializedName("lender_id")
    @Expose
    var lenderId: Int? = null
    @SerializedName("agreement_accepted")
    @Expose
    var agreementAccepted: Boolean? = null
    @SerializedName("agreement_date")
    @Expose
    var agreementDate: String? = null
    @SerializedName("emi_plan")
    @Expose
    var emiPlan: String? = null
    @SerializedName("total_plan_payment")
    @Expose
    var totalPlanPayment: Double? = null
    @SerializedName("down_payment")
    @Expose
    var downPayment: Int? = null
    @SerializedName("total_payment_made")
    @Expose
    var totalPaymentMade: Double? = null
    @SerializedName("unpaid_pending_amount")
    @Expose
    var unpaidPendingAmount: Double? = null
    @SerializedName("next_payment_date")
    @Expose
    var nextPaymentDate: String? = null
    /**
     * lastEmiDate and productOrderDate are typed Any?, so they can hold whatever JSON type
     * arrives, and callers format them through toString.
     */
    @SerializedName("last_emi_date")
    @Expose
    var lastEmiDate: Any? = null
    @SerializedName("product_name")
    @Expose
    var productName: String? = null
    @SerializedName("product_price")
    @Expose
    var productPrice: Double? = null
    @SerializedName("product_order_date")
    @Expose
    var productOrderDate: Any? = null
    @SerializedName("product_status")
    @Expose
    var productStatus: String? = null
    @SerializedName("product_url")
    @Expose
    var productUrl: String? = null
    @SerializedName("emis")
    @Expose
    var emis: List<Emi>? = null

    @SerializedName("dpd")
    var dpd = 0


    @SerializedName("product_detail")
    var productDetails: String? = null

    @SerializedName("base_loan_type")
    var baseLoanType = ""


    @SerializedName("loan_type")
    @Expose
    var loanType: String? = null

    /**
     * The drawdown amounts are typed Any?: the constructor stores Doubles, but parsed JSON may put
     * other value types here.
     */
    @Expose
    @SerializedName("min_amount_for_drawdown")

    var minAmountForDrawdown :Any? =null
    @Expose
    @SerializedName("closing_amount_for_drawdown")
    var closingAmountForDrawdown :Any? =null


    // For Giftcard
    @SerializedName("giftcard_product_id")
    var giftCardProductId: String? = null
    @SerializedName("giftcard_agreement_accepted")
    var giftCardAgreementAccepted = false

    var isGiftCardOrder = false

    /**
     * The init block runs after the property initializers above, so the constructor arguments
     * replace their null defaults.
     */
    init {
        this.loanId = loanId
        baseLoanType = ""
        minAmountForDrawdown=minAmount
        closingAmountForDrawdown=maxAmount
    }

}
