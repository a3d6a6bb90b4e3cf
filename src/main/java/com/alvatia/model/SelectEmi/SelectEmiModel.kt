/*
 * Carries a product and its EMI options as Gson parses them from keys like product_price and emi,
 * and moves them between screens as a Parcelable. The nested Emi is written with writeParcelable,
 * which in turn writes its Months, so the whole tree travels in one Parcel. Seven values are
 * written and read in matching order.
 */
package com.alvatia.model.SelectEmi

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SelectEmiModel(

    @SerializedName("product_url")
    @Expose
    var productUrl: String? = null,

    @SerializedName("product_price")
    @Expose
    var productPrice: Int? = null,

    @SerializedName("emi")
    @Expose
    var emi: Emi? = null,

    @SerializedName("product_name")
    @Expose
    var productName: String? = null,

    @SerializedName("product_image")
    @Expose
    var productImage: String? = null,

    @SerializedName("available_credit_limit")
    @Expose
    var creditAvailable: String? = null,

    var definedLoan:Int = 0) : Parcelable {
    /**
     * readString keeps null strings. productPrice goes through readValue with a safe cast because
     * it may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readParcelable(Emi::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productUrl)
        parcel.writeValue(productPrice)
        parcel.writeParcelable(emi, flags)
        parcel.writeString(productName)
        parcel.writeString(productImage)
        parcel.writeString(creditAvailable)
        // definedLoan is the only non-null field and defaults to 0. It uses writeInt, unlike
        // productPrice, which needs writeValue so that a null can survive.
        parcel.writeInt(definedLoan)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectEmiModel> {
        override fun createFromParcel(parcel: Parcel): SelectEmiModel {
            return SelectEmiModel(parcel)
        }

        override fun newArray(size: Int): Array<SelectEmiModel?> {
            return arrayOfNulls(size)
        }
    }


}
