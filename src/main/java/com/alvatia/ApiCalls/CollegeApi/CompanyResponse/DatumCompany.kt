/*
 * Holds one company entry that Gson parses; each field maps a snake_case JSON key and stays null
 * when that key is missing.
 */
package com.alvatia.ApiCalls.CollegeApi.CompanyResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DatumCompany {
  /**
   * The fields address, city, data and state are typed Any, so Gson keeps whatever JSON shape
   * arrives and readers must check the runtime type first.
   */
  @SerializedName("address")
  @Expose
  var address: Any? = null

  @SerializedName("city")
  @Expose
  var city: Any? = null

  @SerializedName("created_at")
  @Expose
  var createdAt: String? = null

  @SerializedName("data")
  @Expose
  var data: Any? = null

  @SerializedName("id")
  @Expose
  var id: Int? = null

  @SerializedName("name")
  @Expose
  var name: String? = null

  @SerializedName("state")
  @Expose
  var state: Any? = null

  @SerializedName("updated_at")
  @Expose
  var updatedAt: String? = null
}
