package com.alvatia.AppWiseUtis

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings

import com.alvatia.App
import com.alvatia.model.GenericResponse
import com.alvatia.util.PreferencesManager
import com.alvatia.util.UploadAnything
import com.alvatia.util.UploadCreditScore

import javax.inject.Inject

import timber.log.Timber

/**
 * Sends the device details once. pm.isDeviceDataUploaded turns true when the server has taken
 * them, and later calls send nothing.
 */
class UploadDataUtil(context: Context) {

    @Inject
    lateinit var pm: PreferencesManager

    private val mContext: Context = context.applicationContext

    init {
        App.appComponent!!.inject(this)
    }

    fun uploadDeviceData() {
        if (pm.isDeviceDataUploaded) {
            return
        }
        val map: MutableMap<String, Any> = HashMap()
        map["device_id"] = Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        map["manufacturer"] = Build.MANUFACTURER
        map["brand"] = Build.BRAND
        map["model"] = Build.MODEL
        map["os_version"] = Build.VERSION.RELEASE
        map["sdk_version"] = Build.VERSION.SDK_INT
        try {
            @Suppress("DEPRECATION")
            map["app_version"] = mContext.packageManager.getPackageInfo(mContext.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e, "Own package not found")
        }
        UploadCreditScore().uploadAnything(object : UploadAnything {
            override fun onSuccess(genericResponse: GenericResponse) {
                if (genericResponse.result == "success") {
                    pm.isDeviceDataUploaded = true
                }
            }

            override fun onFail(throwable: Throwable) {
                Timber.e(throwable, "Device data not uploaded")
            }
        }, map, TAG_DEVICE_DATA, mContext)
    }

    companion object {
        /**
         * TAG under which POST /get_credit_score files the device details.
         */
        const val TAG_DEVICE_DATA = "device_data"
    }
}
