/*
 * Holds a user's profile, credit, referral and campaign values as an immutable value type, with
 * view flags nested in ViewTags.
 */
package com.alvatia.Profile.ProfileModel

/**
 * Every property has a default, so UserData() yields zeros, empty strings, false and a null
 * view_tags; an explicit null argument stays null, so readers must still null-check each field.
 */
data class UserData(
        val available_credit_limit: Int? = 0,
        val became_ambassador_at: String? = "",
        val credit_limit: Int? = 0,
        val date_of_birth: String? = "",
        val email: String? = "",
        val first_name: String? = "",
        val gcm_id: String? = "",
        val gender: String? = "",
        val last_name: String? = "",
        val phone_number: String? = "",
        val referral_code: String? = "",
        val total_overdue_payment: Double? = 0.0,
        val user_created_at: String? = "",
        val user_id: Int? = 0,
        val user_marvin_approval_status: Boolean? = false,
        val user_profile_status: Boolean? = false,
        val user_segment: String? = "",
        val utm_campaign: String? = "",
        val utm_medium: String? = "",
        val utm_source: String? = "",
        val view_tags: ViewTags? = null
)
