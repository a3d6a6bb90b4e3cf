/*
 * Holds one gift-card product for an order and makes it Parcelable. The secondary constructor
 * reads the fields in exactly the order that writeToParcel writes them, so the two must change
 * together.
 */
package com.alvatia.Order.giftCard

import android.os.Parcel
import android.os.Parcelable

data class GiftCardProduct(
        var giftCardId: String? = "",
        var productPrice: Float? = 0.0f,
        var productName: String? = "",
        var productUrl: String? = "",
        var loanType: String? = "",
        var emiPlan: String? = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readValue(Float::class.java.classLoader) as? Float,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(giftCardId)
        // writeValue stores a type tag with the float, so a null price survives the round trip and
        // readValue returns it as null.
        parcel.writeValue(productPrice)
        parcel.writeString(productName)
        parcel.writeString(productUrl)
        parcel.writeString(loanType)
        parcel.writeString(emiPlan)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the creator through the static field named CREATOR, which this named
     * companion object supplies.
     */
    companion object CREATOR : Parcelable.Creator<GiftCardProduct> {
        override fun createFromParcel(parcel: Parcel): GiftCardProduct {
            return GiftCardProduct(parcel)
        }

        override fun newArray(size: Int): Array<GiftCardProduct?> {
            return arrayOfNulls(size)
        }
    }
}
