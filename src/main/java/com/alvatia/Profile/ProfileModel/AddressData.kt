/*
 * Address fields that default to empty strings, or zero for pincode, when an argument is omitted.
 */
package com.alvatia.Profile.ProfileModel

data class AddressData(
    val address_type: String? = "",
    val building: String? = "",
    val city: String? = "",
    val landmark: String? = "",
    val locality: String? = "",
    val pincode: Int? = 0,
    val state: String? = ""
)
