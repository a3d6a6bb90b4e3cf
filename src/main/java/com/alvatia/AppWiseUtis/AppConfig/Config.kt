/*
 * Holds the app's remote settings as one object that Gson builds from JSON. Each property is bound
 * to the snake_case key named in its @SerializedName. Nested objects and lists are mapped by their
 * own types, and no logic runs here.
 */
package com.alvatia.AppWiseUtis.AppConfig

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Config(


        @Expose
        @SerializedName("app_wise")
        var appWise: AppWise,
        @Expose
        @SerializedName("card_processing_fee")
        var cardProcessingFee: Int,
        @Expose
        @SerializedName("customer_care_number")
        var customerCareNumber: String,
        @Expose
        @SerializedName("government_id_type")
        var governmentIdType: List<GovernmentIdType>,
        @Expose
        @SerializedName("initial_credit_limit")
        var initialCreditLimit: Int,
        @Expose
        @SerializedName("instruction")
        var instruction: Instruction,
        @Expose
        @SerializedName("movie_tickets")
        var movieTickets: Boolean,
        @Expose
        @SerializedName("gcm_enable")
        var gcmEnable: Boolean,
        @Expose
        @SerializedName("online_shopping")
        var onlineShopping: Boolean,
        @Expose
        @SerializedName("chat_bot_enable")
        var chatBotEnable: Boolean,
        @Expose
        @SerializedName("user_agreement_url")
        var userAgreementUrl: String,
        @Expose
        @SerializedName("contact_relation")
        var contact_relation: String,

        @Expose
        @SerializedName("contact_ref_count")
        var contactRefCount: Int,

        @SerializedName("dpd_filter")
        var loan_dpd_filter: Int,
        @Expose
        @SerializedName("card_reload_fee_perc")
        var cardReloadFee: Float,
        @Expose
        @SerializedName("force_update_version")
        var force_update_version: String? = null,
        @Expose
        @SerializedName("minimum_stable_version")
        var minimum_stable_version: Int = 0,

        @Expose
        @SerializedName("map_colours")
        var map_colours: Array<String>
)
