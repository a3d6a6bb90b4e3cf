/*
 * Gson model of one saved bank account, mapping snake_case JSON keys such as account_holder_name
 * onto camelCase properties; every field is nullable and stays null when its key is missing.
 */
package com.alvatia.Refund

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Account {
    @SerializedName("id")
    @Expose
    var id: Int? = null
    @SerializedName("user_id")
    @Expose
    var userId: Int? = null
    @SerializedName("account_no")
    @Expose
    var accountNo: String? = null
    @SerializedName("account_holder_name")
    @Expose
    var holderName: String? = null
    @SerializedName("bank_name")
    @Expose
    var bankName: String? = null
    @SerializedName("bank_ifsc")
    @Expose
    var bankIfsc: String? = null
    @SerializedName("row_status")
    @Expose
    var rowStatus: String? = null
    /**
     * verified arrives as a JSON boolean, while rowStatus and both timestamps are kept as raw
     * strings.
     */
    @SerializedName("verified")
    @Expose
    var verified: Boolean? = null
    @SerializedName("created_at")
    @Expose
    var createdAt: String? = null
    @SerializedName("updated_at")
    @Expose
    var updatedAt: String? = null

}
