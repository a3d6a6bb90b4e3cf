/*
 * Carries a product id and image handle through an Android Parcel, so the pair can travel in
 * intents or bundles.
 */
package com.alvatia.NewLook.EcomHome.models.productItemBundleModel

import android.os.Parcel
import android.os.Parcelable

data class ProductItemBundle (val productId: String, val productImageHandle: String) : Parcelable{
    /**
     * Reads in the same order writeToParcel writes; a null string becomes empty, so both fields
     * stay non-null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "") {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(productImageHandle)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates a Parcelable's creator through this static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<ProductItemBundle> {
        override fun createFromParcel(parcel: Parcel): ProductItemBundle {
            return ProductItemBundle(parcel)
        }

        /**
         * Returns an all-null array for the caller to fill.
         */
        override fun newArray(size: Int): Array<ProductItemBundle?> {
            return arrayOfNulls(size)
        }
    }

}
