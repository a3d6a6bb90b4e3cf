/*
 * Holds the fields filled by AadharParsing so they can be passed as a Parcelable or by Java
 * serialization.
 */
package com.alvatia.util.AdharUtils

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import timber.log.Timber

/**
 * Every field starts as an empty string but may become null, from a missing attribute or a null
 * read from a parcel.
 */
class AadharRequestModel() : Parcelable , Serializable {
     var name: String? = ""
     var uid: String? = ""
     var gender: String? = ""
     var dob: String? = ""
     var careOf: String? = ""
    var postOffice: String? = ""
     var district: String? = ""
     var state: String? = ""
     var postCode: String? = ""
     var villageTehsil: String? = ""

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order in only one
     * place shifts later values into the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        uid = parcel.readString()
        gender = parcel.readString()
        dob = parcel.readString()
        careOf = parcel.readString()
        postOffice = parcel.readString()
        district = parcel.readString()
        state = parcel.readString()
        postCode = parcel.readString()
        villageTehsil = parcel.readString()
    }
    /**
     * A null parcel means nothing is written, and the flags argument is ignored.
     */
    override fun writeToParcel(p0: Parcel?, p1: Int) {
        Timber.d("writeToParcel")
        // Same order as read by the Parcel constructor
        p0?.writeString(name)
        p0?.writeString(uid)
        p0?.writeString(gender)
        p0?.writeString(dob)
        p0?.writeString(careOf)
        p0?.writeString(postOffice)
        p0?.writeString(district)
        p0?.writeString(state)
        p0?.writeString(postCode)
        p0?.writeString(villageTehsil)
    }

    override fun describeContents(): Int {
        return  0
    }
    /**
     * Android finds this object through the name CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<AadharRequestModel> {
        override fun createFromParcel(parcel: Parcel): AadharRequestModel {
            return AadharRequestModel(parcel)
        }

        override fun newArray(size: Int): Array<AadharRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}
