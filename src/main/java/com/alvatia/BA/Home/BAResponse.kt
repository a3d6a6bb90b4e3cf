package com.alvatia.BA.Home

import com.alvatia.BA.Home.BATaskModel.UserStatus
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Models of the referred-users response (GET /get_users_by_referral_code) that UsersTypeActivity
 * shows: a list of user groups, a row of headline stats and the three totals.
 */
class BAResponse {

    class BAUserResponse {

        @SerializedName("groups")
        @Expose
        var groups: List<Group>? = null

        @SerializedName("group1")
        @Expose
        var group1: List<Group1>? = null

        @SerializedName("referred")
        @Expose
        var referred: Int? = null

        @SerializedName("registered")
        @Expose
        var registered: Int? = null

        @SerializedName("valuable_customer")
        @Expose
        var valuable_customer: Int? = null
    }

    /**
     * One group of referred users: a title, a summary line, and the users in it.
     */
    class Group {

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("summary")
        @Expose
        var summary: String? = null

        @SerializedName("data")
        @Expose
        var data: List<UserStatus>? = null
    }

    /**
     * One headline stat: a title and its value, shown as given.
     */
    class Group1 {

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("value")
        @Expose
        var value: String? = null
    }
}
