/*
 * Holds a user's name, college name, phone number and days since signup, each mapped by Gson to a
 * snake_case JSON key.
 */
package com.alvatia.BA.Home.BATaskModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserStatus(username: String?,collegeName: String?,phoneNumber:String?,days:Int?){

    @SerializedName("name")
    var username: String? = username

    @SerializedName("college_name")
    var collegeName: String? = collegeName

    @SerializedName("phone_number")
    var phoneNumber:String?=phoneNumber

    @Expose
    @SerializedName("days_since_signup")
    var days:Int?=days

}
