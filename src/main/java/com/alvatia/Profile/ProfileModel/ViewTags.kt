/*
 * Holds per-user editing, signing and funnel flags carried in UserData.view_tags.
 */
package com.alvatia.Profile.ProfileModel

/**
 * ViewTags() yields all-false flags and empty strings, and data-class equality compares every
 * field.
 */
data class ViewTags(
        val editable: Boolean? = false,
        val esign: Boolean? = false,
        val funnel_status: String? = "",
        val is_new_user: Boolean? = false,
        val restore_id: String? = "",
        val wet_sign: Boolean? = false,
        val wet_sign_request: Boolean? = false,
        val form_60_selected: Boolean? = false
)
