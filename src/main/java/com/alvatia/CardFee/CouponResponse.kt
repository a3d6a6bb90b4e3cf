/*
 * Holds a coupon reply deserialized by Gson: a message, a discount amount and a result string,
 * each with a default value.
 */
package com.alvatia.CardFee

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponResponse {
    @Expose
    @SerializedName("message")
    var message: String = ""

    @SerializedName("discount_amount") @Expose internal var discountAmount = 0.0

    @SerializedName("result")
    @Expose
    var result: String? = ""
}
