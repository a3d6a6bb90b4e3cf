/*
 * Four approved limits stored as nullable Floats, each defaulting to 0.0 when its argument is
 * omitted.
 */
package com.alvatia.Profile.ProfileModel

data class ApprovedLimits(
    val card_approve_limit: kotlin.Float? = (0.0).toFloat(),
    val gift_card_approve_limit:kotlin.Float ?= (0.0).toFloat(),
    val loan_approve_limit: kotlin.Float ? = (0.0).toFloat(),
    val neft_loan_approve_limit: kotlin.Float ? = (0.0).toFloat()
)
