/*
 * Groups a user's nested detail objects with several boolean flags; every property is nullable and
 * defaults to null.
 */
package com.alvatia.Profile.ProfileModel

/**
 * Because each default is null, every flag has three states (true, false or null), so callers must
 * null-check before use.
 */
data class User(
    val address_data: AddressData? = null,
    val approved_limits: ApprovedLimits? = null,
    val card_data: CardData? = null,
    val company_details: CompanyDetails? = null,
    val institute_details: InstituteDetails? = null,
    val is_ambassador: Boolean? = null,
    val user_data: UserData? = null,
    val drawdown_available: Boolean? = null,
    val order_exist: Boolean? = null,
    val payment_exists: Boolean? = null,
    val have_giftcards :Boolean? = null,
    val is_contact_ref_complete: Boolean? = null
)
