package com.alvatia.AppWiseUtis.LocationUtils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.support.v4.content.ContextCompat

import com.alvatia.AppWiseUtis.LocationUtils.ProviderUtils.LocationCallback

/**
 * Finds the device location once. The freshest last known fix of the usable providers is
 * answered at once; without one, a single update is requested from the first enabled provider
 * and answered when it arrives (on the main thread).
 *
 * mode 0 asks the network provider before GPS; any other mode asks GPS first.
 */
class Loc8 private constructor(context: Context, private val mode: Int) {

    private val mContext: Context = context.applicationContext

    fun getLocation(callback: LocationCallback) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.onError("Location permission not granted")
            return
        }
        val locationManager = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        if (locationManager == null) {
            callback.onError("Location service not available")
            return
        }
        try {
            val providers = providersInOrder().filter { locationManager.isProviderEnabled(it) }
            if (providers.isEmpty()) {
                callback.onError("No location provider enabled")
                return
            }
            var best: Location? = null
            for (provider in providers) {
                val last = locationManager.getLastKnownLocation(provider) ?: continue
                if (best == null || last.time > best.time) {
                    best = last
                }
            }
            if (best != null) {
                callback.onSuccess(best)
                return
            }
            locationManager.requestSingleUpdate(providers[0], object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    callback.onSuccess(location)
                }

                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                }

                override fun onProviderEnabled(provider: String) {
                }

                override fun onProviderDisabled(provider: String) {
                    callback.onError("Location provider $provider disabled")
                }
            }, Looper.getMainLooper())
        } catch (e: SecurityException) {
            callback.onError(e.message ?: "Location permission not granted")
        } catch (e: IllegalArgumentException) {
            callback.onError(e.message ?: "Location provider not available")
        }
    }

    private fun providersInOrder(): List<String> {
        return if (mode == 0) {
            listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
        } else {
            listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        }
    }

    companion object {

        fun getInstance(context: Context, mode: Int): Loc8 {
            return Loc8(context, mode)
        }

        /**
         * True when the fix came from a mock location provider. Before API 18 a location carries
         * no such mark, so the "allow mock locations" developer setting is read instead.
         */
        fun isLocationFromMockProvider(context: Context, location: Location): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                location.isFromMockProvider
            } else {
                @Suppress("DEPRECATION")
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ALLOW_MOCK_LOCATION) != "0"
            }
        }
    }
}
