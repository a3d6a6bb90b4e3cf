/*
 * Card fields that default to zero, an empty string or false when omitted.
 */
package com.alvatia.Profile.ProfileModel

data class CardData(
    val card_balance: Int? = 0,
    val card_digit: String? = "",
    val card_name: String? = "",
    val is_card_avail: Boolean? = false,
    val paid_processing_fee: Boolean? = false
)
