/*
 * Holds employer details for Gson; salary and joining date stay raw strings, with no number or
 * date parsing here.
 */
package com.alvatia.model.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CompanyDetails {
    @SerializedName("company_name")
    @Expose
    var companyName: String? = null

    @SerializedName("take_home_salary")
    @Expose
    var takeHomeSalary: String? = null

    @SerializedName("date_of_joining")
    @Expose
    var dateOfJoining: String? = null

}
