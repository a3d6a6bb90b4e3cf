/*
 * Gson model of the referral check reply; isReferralValid stays false when the JSON omits its key.
 */
package com.alvatia.SignUp.fragments.EnterNumber

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReferralResponse
{
    @SerializedName("is_referral_valid")
    @Expose
    internal var isReferralValid: Boolean = false
    @SerializedName("result")
    @Expose
    lateinit var result: String

}
