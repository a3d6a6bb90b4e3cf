/*
 * Holds a courier tracking reply with its status fields and a list of Data checkpoints under the
 * JSON key data.
 */
package com.alvatia.NewLook.IssueCenter.Models.CardTracking

import com.google.gson.annotations.SerializedName

data class CardTrackingModel(
    @SerializedName("courier_type")
    val courierType: String,
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String,
    @SerializedName("result")
    val result: String,
    @SerializedName("tracking_id")
    val trackingId: String
)
