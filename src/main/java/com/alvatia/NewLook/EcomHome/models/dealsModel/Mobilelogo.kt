/*
 * Maps a JSON object's "handle" string and lets it cross Android Parcel boundaries; writeToParcel
 * and the Parcel constructor must write and read fields in the same order.
 */
package com.alvatia.NewLook.EcomHome.models.dealsModel

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Mobilelogo(

	@field:SerializedName("handle")
	val handle: String? = null
) : Parcelable {
	/**
	 * A null handle written out reads back as null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(handle)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Mobilelogo> {
		override fun createFromParcel(parcel: Parcel): Mobilelogo {
			return Mobilelogo(parcel)
		}

		override fun newArray(size: Int): Array<Mobilelogo?> {
			return arrayOfNulls(size)
		}
	}
}
