/*
 * Maps a user's profile, referral, campaign and credit-limit fields from JSON through Gson. Each
 * property is nullable and stays null when its key is absent.
 */
package com.alvatia.model.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserData {
    @SerializedName("email")
    @Expose
    var email: String? = null
    @SerializedName("first_name")
    @Expose
    var firstName: String? = null
    /**
     * Typed Any, like becameAmbassadorAt and gcmId, so Gson decides the type per value: a JSON
     * string gives a String, a number gives a Double such as 3.0 for 3, and an object gives a map.
     */
    @SerializedName("last_name")
    @Expose
    var lastName: Any? = null
    /**
     * The Kotlin name phone differs from the JSON key phone_number, so renaming the property
     * leaves the mapping intact.
     */
    @SerializedName("phone_number")
    @Expose
    var phone: String? = null
    @SerializedName("user_profile_status")
    @Expose
    var userProfileStatus: Boolean? = null
    @SerializedName("total_overdue_payment")
    @Expose
    var totalOverduePayment: Int? = null
    @SerializedName("view_tags")
    @Expose
    var viewTags: ViewTags? = null
    @SerializedName("referral_code")
    @Expose
    var referralCode: String? = null
    @SerializedName("became_ambassador_at")
    @Expose
    var becameAmbassadorAt: Any? = null
    @SerializedName("gender")
    @Expose
    var gender: String? = null
    @SerializedName("utm_source")
    @Expose
    var utmSource: String? = null
    @SerializedName("utm_campaign")
    @Expose
    var utmCampaign: String? = null
    @SerializedName("utm_medium")
    @Expose
    var utmMedium: String? = null
    @SerializedName("user_segment")
    @Expose
    var userSegment: String? = null
    @SerializedName("user_marvin_approval_status")
    @Expose
    var userMarvinApprovalStatus: Boolean? = null
    /**
     * Both limits are whole numbers, and a fractional JSON value here makes parsing fail.
     */
    @SerializedName("credit_limit")
    @Expose
    var creditLimit: Int? = null
    @SerializedName("available_credit_limit")
    @Expose
    var availableCreditLimit: Int? = null
    @SerializedName("date_of_birth")
    @Expose
    var dateOfBirth: String? = null
    @SerializedName("gcm_id")
    @Expose
    var gcmId: Any? = null
    @SerializedName("user_id")
    @Expose
    var userId: Int? = null
}
