/*
 * Holds one instalment term's figures (total plan payment, down payment and monthly EMI) as
 * nullable Doubles mapped by Gson, and makes them Parcelable. Each field is written with
 * writeValue and read with readValue in the same order, which keeps nulls intact.
 */
package com.alvatia.model.SelectEmi

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Months(
    @SerializedName("total_plan_payment")
    @Expose
    var totalPlanPayment: Double? = null,

    @SerializedName("down_payment")
    @Expose
    var downPayment: Double? = null,

    @SerializedName("monthly_emi")
    @Expose
    var monthlyEmi: Double? = null) : Parcelable {
    /**
     * The "as? Double" cast turns a null read back into null instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(totalPlanPayment)
        parcel.writeValue(downPayment)
        parcel.writeValue(monthlyEmi)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Months> {
        override fun createFromParcel(parcel: Parcel): Months {
            return Months(parcel)
        }

        override fun newArray(size: Int): Array<Months?> {
            return arrayOfNulls(size)
        }
    }


}
