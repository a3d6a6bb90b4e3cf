/*
 * Employment fields held as strings, salary included, each defaulting to empty.
 */
package com.alvatia.Profile.ProfileModel

data class CompanyDetails(
    val company_name: String? = "",
    val date_of_joining: String? = "",
    val take_home_salary:String? = ""
)
