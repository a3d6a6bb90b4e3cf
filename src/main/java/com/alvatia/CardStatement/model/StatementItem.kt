/*
 * Gson model for a statement line item that can also travel through a Parcel, for example inside
 * an Intent or Bundle. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, because Parcel values are read back by position, not by name. CREATOR is the hook
 * Android uses to rebuild instances.
 */
package com.alvatia.CardStatement.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StatementItem : Parcelable {

    @SerializedName("product_price")
    @Expose
    var productPrice: Double? = null
    @SerializedName("agreement_date")
    @Expose
    var agreementDate: String? = null
    @SerializedName("product_name")
    @Expose
    var productName: String? = null
    @SerializedName("product_detail")
    @Expose
    var productDetail: String? = null
    @SerializedName("product_status")
    @Expose
    var productStatus: String? = null

    protected constructor(`in`: Parcel) {
        agreementDate = `in`.readString()
        productName = `in`.readString()
        productDetail = `in`.readString()
        productStatus = `in`.readString()
    }

    /**
     * Write order matches the reading constructor: date, name, detail, status.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(agreementDate)
        dest.writeString(productName)
        dest.writeString(productDetail)
        dest.writeString(productStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StatementItem> = object : Parcelable.Creator<StatementItem> {
            override fun createFromParcel(`in`: Parcel): StatementItem {
                return StatementItem(`in`)
            }

            override fun newArray(size: Int): Array<StatementItem?> {
                // Android calls newArray to size arrays of parcelled items; every slot starts
                // null.
                return arrayOfNulls(size)
            }


        }
    }

}
