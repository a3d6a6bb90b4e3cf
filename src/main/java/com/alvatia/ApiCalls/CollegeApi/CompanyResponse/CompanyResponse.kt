/*
 * Gson model for a company-list reply: a list of company entries, where the list and its items may
 * be null, plus a result string.
 */
package com.alvatia.ApiCalls.CollegeApi.CompanyResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CompanyResponse {
  @SerializedName("data")
  @Expose
  var data: List<DatumCompany?>? = null

  @SerializedName("result")
  @Expose
  var result: String? = null
}
