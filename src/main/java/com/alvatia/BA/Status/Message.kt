/*
 * Gson model of the record nested under message in a status reply, holding its ids, timestamps,
 * row status and referral code.
 */
package com.alvatia.BA.Status

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Message {

    @SerializedName("created_at")
    @Expose
    lateinit var createdAt: String

    /**
     * This stays 0 when the key is absent from the JSON.
     */
    @SerializedName("id")
    @Expose
    internal var id: Int = 0

    /**
     * This is typed Any, so Gson stores whatever JSON value arrives, such as a string, a Double, a
     * map or a list.
     */
    @SerializedName("referral_code")
    @Expose
    lateinit var referralCode: Any

    @SerializedName("row_status")
    @Expose
    lateinit var rowStatus: String

    @SerializedName("updated_at")
    @Expose
    lateinit var updatedAt: String

    @SerializedName("user_id")
    @Expose
    internal var userId: Int = 0

}
