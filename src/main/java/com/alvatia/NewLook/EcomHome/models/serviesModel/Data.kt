/*
 * Gson-mapped holder for a JSON "services" list; null when absent.
 */
package com.alvatia.NewLook.EcomHome.models.serviesModel

import com.google.gson.annotations.SerializedName

data class Data(

        @field:SerializedName("services")
        val services: List<ServicesItem?>? = null
)
