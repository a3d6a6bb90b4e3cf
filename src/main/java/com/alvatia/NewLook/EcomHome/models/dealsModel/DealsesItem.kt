/*
 * One deal that Gson parses from JSON and that is Parcelable, so it can move between Android
 * components; every field is nullable.
 */
package com.alvatia.NewLook.EcomHome.models.dealsModel

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DealsesItem(

        @field:SerializedName("expiryDate")
	val expiryDate: String? = null,

        @field:SerializedName("coupounCode")
	val coupounCode: String? = null,

        @field:SerializedName("terms")
	val terms: String? = null,

        @field:SerializedName("tagLine")
	val tagLine: String? = null,

        @field:SerializedName("id")
	val id: String? = null,

        @field:SerializedName("title")
	val title: String? = null,

        @field:SerializedName("mobilelogo")
	val mobilelogo: Mobilelogo? = null
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly: six strings, then the logo. Swapping two
     * reads would put, for example, coupounCode's value into expiryDate.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Mobilelogo::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(expiryDate)
        parcel.writeString(coupounCode)
        parcel.writeString(terms)
        parcel.writeString(tagLine)
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeParcelable(mobilelogo, flags)
    }

    /**
     * 0 means the flattened data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DealsesItem> {
        override fun createFromParcel(parcel: Parcel): DealsesItem {
            return DealsesItem(parcel)
        }

        override fun newArray(size: Int): Array<DealsesItem?> {
            return arrayOfNulls(size)
        }
    }

}
