/*
 * Gson model of EsignSendOtpReponse's nested data, adding an integer DocRepoId beside Details and
 * Status; absent keys stay null.
 */
package com.alvatia.Verification.Esign.SendOtp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Data {

    @SerializedName("DocRepoId")
    @Expose
    var docRepoId: Int? = null
    @SerializedName("Details")
    @Expose
    var details: String? = null
    @SerializedName("Status")
    @Expose
    var status: String? = null

}
