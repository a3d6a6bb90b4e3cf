/*
 * Gson model of the bank list reply: the accounts array plus a result string, both null when
 * absent.
 */
package com.alvatia.Refund

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BankResponse {
    @SerializedName("accounts")
    @Expose
    var accounts: List<Account> ?=null
    @SerializedName("result")
    @Expose
    var result:String?=null
}
