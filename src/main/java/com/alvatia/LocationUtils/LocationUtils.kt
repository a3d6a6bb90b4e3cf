/*
 * Keeps the device's latest location as a JSON string in PreferencesManager. getLocation asks Loc8
 * for a fix and, on success, stores latitude, longitude, mock flag, device id and provider;
 * locationFromPref parses that string back into a map. Every instance method calls init first
 * because pm is only filled by injection from App.appComponent. getDefaultLocationJson builds the
 * same keys with zero coordinates so callers can handle either shape.
 */
package com.alvatia.LocationUtils

import android.content.Context
import android.location.Location
import com.google.gson.Gson
import com.alvatia.App
import com.alvatia.AppWiseUtis.LocationUtils.Loc8
import com.alvatia.AppWiseUtis.LocationUtils.ProviderUtils.LocationCallback
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import javax.inject.Inject

class LocationUtils(internal var mContext: Context){
    @Inject
    lateinit var pm: PreferencesManager


    companion object {

        internal var locationUtils: LocationUtils? = null

        /**
         * Created on first call; the context passed then is kept and contexts from later calls are
         * ignored.
         */
        fun getInstance(context: Context): LocationUtils {
            if(locationUtils == null){
                locationUtils = LocationUtils(context)
            }
            return locationUtils as LocationUtils
        }


        /**
         * locationType is the text "null", not a JSON null, and coordinates are integer zeros.
         */
        fun getDefaultLocationJson(): String {
            val locationMap = HashMap<String, Any>()
            locationMap["latitude"] = 0
            locationMap["longitude"] = 0
            locationMap["isMocked"] = false
            locationMap["deviceId"] = Utils.getDeviceId()
            locationMap["locationType"] = "null"
            return Gson().toJson(locationMap)
        }
    }

    /**
     * Gson reads numbers into an untyped map as Double, so a stored latitude of 0 comes back as
     * 0.0.
     */
    val locationFromPref: Map<String, Any> get() {
        init()
        val gson = Gson()
        val typ = HashMap<String,Any>()
        return gson.fromJson(pm.locationJson,typ::class.java)
    }

    fun getLocation(){
        init()
        Loc8.getInstance(mContext, 0)
                .getLocation(object : LocationCallback {
                    override fun onSuccess(location: Location) {

                        val latitude = location.latitude
                        val longitude = location.longitude

                        val locationMap = HashMap<String, Any>()
                        locationMap["latitude"] = latitude
                        locationMap["longitude"] = longitude
                        locationMap["isMocked"] = Loc8.isLocationFromMockProvider(mContext, location)
                        locationMap["deviceId"] = Utils.getDeviceId()
                        locationMap["locationType"] = location.provider

                        var locationJson = Gson().toJson(locationMap)

                        pm.locationJson = locationJson
                    }

                    // A failed fix leaves the previously stored JSON unchanged.
                    override fun onError(err: String) {

                    }
                })
    }

    /**
     * The !! throws NullPointerException if the app component has not been created yet.
     */
    fun init(){
        App
                .appComponent!!
                .inject(this)
    }

}
