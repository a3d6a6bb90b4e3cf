/*
 * Gson model for a type and description pair; reading either before it is set throws.
 */
package com.alvatia.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Detail {
    @SerializedName("type")
    @Expose
    lateinit var type : String

    @SerializedName("description")
    @Expose
    lateinit var description : String

}
