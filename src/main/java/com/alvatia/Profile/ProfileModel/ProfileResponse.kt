/*
 * Pairs a result string, defaulting to empty, with a User that defaults to null.
 */
package com.alvatia.Profile.ProfileModel

data class ProfileResponse(
    val result: String? = "",
    val user: User? = null
)
