/*
 * Groups one account's sections, each a separately mapped object read from its own nested JSON
 * key. isAmbassador is a Boolean left null when its key is missing, so null stays distinct from
 * false.
 */
package com.alvatia.model.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class User {
    @SerializedName("user_data")
    @Expose
    var userData: UserData? = null
    @SerializedName("approved_limits")
    @Expose
    var approvedLimits: ApprovedLimits? = null
    @SerializedName("source_segment")
    @Expose
    var sourceSegment: SourceSegment? = null
    @SerializedName("card_data")
    @Expose
    var cardData: CardData? = null
    @SerializedName("address_data")
    @Expose
    var addressData: AddressData? = null
    @SerializedName("company_details")
    @Expose
    var companyDetails: CompanyDetails? = null
    @SerializedName("institute_details")
    @Expose
    var instituteDetails: InstituteDetails? = null
    @SerializedName("is_ambassador")
    @Expose
    var isAmbassador: Boolean? = null

}
