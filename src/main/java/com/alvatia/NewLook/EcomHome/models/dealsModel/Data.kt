/*
 * Deals list that Gson fills from JSON and that Android can write to and rebuild from a Parcel.
 */
package com.alvatia.NewLook.EcomHome.models.dealsModel

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Data(

    @field:SerializedName("dealses")
	val dealses: List<DealsesItem?>? = null
): Parcelable {
    /**
     * Rebuilds the items through DealsesItem's CREATOR; a null list written by writeTypedList
     * reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(DealsesItem)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(dealses)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(parcel)
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }

}
