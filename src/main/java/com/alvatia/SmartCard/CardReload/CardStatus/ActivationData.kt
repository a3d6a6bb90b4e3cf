/*
 * Holds the activation_data object of a card status reply as Gson maps it: each JSON key named in
 * @SerializedName fills its nullable field, and absent keys leave fields null.
 */
package com.alvatia.SmartCard.CardReload.CardStatus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ActivationData {
    @SerializedName("card_number")
    @Expose
    var cardNumber: String? = null
    @SerializedName("task_id")
    @Expose
    var taskId: String? = null
    @SerializedName("document_type")
    @Expose
    var documentType: String? = null
    @SerializedName("user_email")
    @Expose
    var userEmail: String? = null
    @SerializedName("expiry_date")
    @Expose
    var expiryDate: String? = null
    @SerializedName("id_number")
    @Expose
    var idNumber: String? = null
    @SerializedName("mobile_number")
    @Expose
    var mobileNumber: String? = null
    @SerializedName("verification_number")
    @Expose
    var verificationNumber: String? = null
    @SerializedName("last_name")
    @Expose
    var lastName: String? = null
    @SerializedName("first_name")
    @Expose
    var firstName: String? = null
    /**
     * Unlike the other fields, pin is numeric, so a non-number JSON value here fails the Gson
     * parse.
     */
    @SerializedName("pin")
    @Expose
    var pin: Int? = null
}
