package com.alvatia.AppWiseUtis.LocationUtils.ProviderUtils

import android.location.Location

/**
 * Result of one location request: the location found, or why none could be had.
 */
interface LocationCallback {
    fun onSuccess(location: Location)
    fun onError(error: String)
}
