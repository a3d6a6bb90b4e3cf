package com.alvatia.AppWiseUtis.Location

import android.app.IntentService
import android.content.Intent
import android.location.Location
import android.provider.Settings

import com.google.gson.Gson
import com.alvatia.App
import com.alvatia.AppWiseUtis.LocationUtils.Loc8
import com.alvatia.AppWiseUtis.LocationUtils.ProviderUtils.LocationCallback
import com.alvatia.client.ProductClient
import com.alvatia.model.GenericResponse
import com.alvatia.util.PreferencesManager

import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

/**
 * Finds the device location, stores it in pm and uploads it under the "location" TAG of POST
 * /get_credit_score. Runs only for a signed-in user; without location permission Loc8 reports an
 * error and nothing is sent.
 */
class LocationIntentServices : IntentService("LocationIntentServices") {

    @Inject
    lateinit var pm: PreferencesManager

    @Inject
    lateinit var mProductClient: ProductClient

    override fun onHandleIntent(intent: Intent?) {
        App.appComponent!!.inject(this)
        // Requests are signed with the API key, so nothing is sent before sign-in.
        if (pm.apiKey == null) {
            return
        }
        // The answer may come later on the main thread, so the upload gets its own thread.
        Loc8.getInstance(this, 0).getLocation(object : LocationCallback {
            override fun onSuccess(location: Location) {
                pm.currentLatitude = location.latitude
                pm.currentLongitude = location.longitude

                val map: MutableMap<String, Any> = HashMap()
                map["latitude"] = location.latitude
                map["longitude"] = location.longitude
                map["isMocked"] = Loc8.isLocationFromMockProvider(this@LocationIntentServices, location)
                map["deviceId"] = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
                map["locationType"] = location.provider ?: ""
                pm.locationJson = Gson().toJson(map)

                mProductClient.uploadGetCreditScore(map, TAG_LOCATION)
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : DisposableObserver<GenericResponse>() {
                            override fun onNext(response: GenericResponse) {
                                Timber.d("Location upload: %s", response.result)
                            }

                            override fun onError(e: Throwable) {
                                Timber.e(e, "Location upload failed")
                            }

                            override fun onComplete() {
                            }
                        })
            }

            override fun onError(error: String) {
                Timber.d("Location not found: %s", error)
            }
        })
    }

    companion object {
        const val TAG_LOCATION = "location"
    }
}
