/*
 * Maps one reload request record from JSON through Gson; every field is nullable, so a missing key
 * leaves it null.
 */
package com.alvatia.SmartCard.CardReload

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

  class Data {

    @SerializedName("id")
    @Expose
    var id: Int? = null
    @SerializedName("user_id")
    @Expose
    var userId: Int? = null
    @SerializedName("load_requested")
    @Expose
    var loadRequested: Double? = null
    /**
     * Typed as Any, so Gson fills it with whatever JSON value arrives here rather than forcing one
     * type.
     */
    @SerializedName("load_approved")
    @Expose
    var loadApproved: Any? = null
    @SerializedName("status")
    @Expose
    var status: String? = null
    /**
     * Both timestamps stay raw strings; no date parsing happens in this class.
     */
    @SerializedName("created_at")
    @Expose
    var createdAt: String? = null
    @SerializedName("updated_at")
    @Expose
    var updatedAt: String? = null

  }
