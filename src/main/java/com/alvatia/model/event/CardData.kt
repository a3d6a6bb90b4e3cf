/*
 * Holds card status from JSON; nullable types keep a missing key distinct from false or zero, and
 * a fractional card_balance fails parsing.
 */
package com.alvatia.model.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CardData {
    @SerializedName("paid_processing_fee")
    @Expose
    var paidProcessingFee: Boolean? = null

    @SerializedName("is_card_avail")
    @Expose
    var isCardAvail: Boolean? = null

    @SerializedName("card_balance")
    @Expose
    var cardBalance: Int? = null

    @SerializedName("card_digit")
    @Expose
    var cardDigit: String? = null

}
