/*
 * Payload of one Status entry; Boolean? keeps a missing activate_button distinct from false.
 */
package com.alvatia.SmartCard.CardReload.CardStatus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Data {
    @SerializedName("activation_data")
    @Expose
    var activationData: ActivationData? = null
    @SerializedName("activate_button")
    @Expose
    var activateButton: Boolean? = null
}
