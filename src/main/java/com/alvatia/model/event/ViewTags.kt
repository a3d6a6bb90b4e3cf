/*
 * Holds the flags from a JSON response, filled by Gson through the @SerializedName keys. Each
 * Boolean stays null until its key appears, so a null must be handled apart from false.
 */
package com.alvatia.model.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ViewTags {

    @SerializedName("wet_sign_request")
    @Expose
    var wetSignRequest: Boolean? = null
    @SerializedName("ba_wet_sign_request")
    @Expose
    var baWetSignRequest: Boolean? = null

    @SerializedName("wet_sign")
    @Expose
    var wetSign: Boolean? = null

    @SerializedName("ba_editable")
    @Expose
    var ba_editable: Boolean? = null

    @SerializedName("editable")
    @Expose
    var editable: Boolean? = null

    @SerializedName("ba_esign")
    @Expose
    var ba_esign: Boolean? = null

    @SerializedName("esign")
    @Expose
    var esign: Boolean? = null

    @SerializedName("is_new_user")
    @Expose
    var isNewUser: Boolean? = null

    /**
     * Defaults to an empty string, so a missing key reads as empty, while an explicit JSON null
     * still replaces it with null.
     */
    @SerializedName("funnel_status")
    @Expose
    var funnelStatus: String? = ""

    @SerializedName("ba_wet_sign")
    @Expose
    var ba_wet_sign: Boolean? = null

    /**
     * Typed Any, so Gson keeps whatever JSON shape arrives: a string, number, boolean, map or
     * list.
     */
    @SerializedName("application_referred_by")
    @Expose
    var applicationReferredBy: Any? = null

    @SerializedName("restore_id")
    @Expose
    var restoreId: String? = ""
}
