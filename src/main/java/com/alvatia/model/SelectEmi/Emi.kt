/*
 * Holds the instalment plans for four terms, which Gson fills from keys such as "12_months", and
 * passes them between Android components as a Parcelable. writeToParcel writes the four Months in
 * the order twelve, nine, six, three. The Parcel constructor, reached through CREATOR, reads them
 * back in that same order, so the two must change together.
 */
package com.alvatia.model.SelectEmi

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Emi(

    @SerializedName("12_months")
    @Expose
    var twelveMonths: Months? = null,

    @SerializedName("9_months")
    @Expose
    var nineMonths: Months? = null,

    @SerializedName("6_months")
    @Expose
    var sixMonths: Months? = null,

    @SerializedName("3_months")
    @Expose
    var threeMonths: Months? = null): Parcelable {
    /**
     * The read order must match writeToParcel. A term written as null comes back as null, so a
     * missing plan stays missing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Months::class.java.classLoader),
        parcel.readParcelable(Months::class.java.classLoader),
        parcel.readParcelable(Months::class.java.classLoader),
        parcel.readParcelable(Months::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(twelveMonths, flags)
        parcel.writeParcelable(nineMonths, flags)
        parcel.writeParcelable(sixMonths, flags)
        parcel.writeParcelable(threeMonths, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion named CREATOR becomes the static field that Android's Parcelable mechanism looks
     * up.
     */
    companion object CREATOR : Parcelable.Creator<Emi> {
        override fun createFromParcel(parcel: Parcel): Emi {
            return Emi(parcel)
        }

        override fun newArray(size: Int): Array<Emi?> {
            return arrayOfNulls(size)
        }
    }


}
