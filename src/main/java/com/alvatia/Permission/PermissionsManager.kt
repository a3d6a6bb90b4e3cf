package com.alvatia.Permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

/**
 * Runtime permissions of the app. The answer to [requestPermission] arrives in the activity's
 * onRequestPermissionsResult with request code [PERMISSION_REQUEST_CODE].
 */
object PermissionsManager {

    const val PERMISSION_REQUEST_CODE = 200

    /**
     * Everything the permission screen asks for: phone identity, camera, storage, microphone,
     * contacts, SMS, accounts and location.
     */
    private val ALL_PERMISSIONS = arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_SMS,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * What the app-wise data collection (contacts, SMS, location, device id) reads.
     */
    private val APP_WISE_PERMISSIONS = arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_SMS,
            Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Taking a photo and keeping it in the app's picture folder.
     */
    private val CAMERA_PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun havePermissions(context: Context): Boolean = granted(context, ALL_PERMISSIONS)

    fun haveAppWisePermissions(context: Context): Boolean = granted(context, APP_WISE_PERMISSIONS)

    fun haveCameraPermissions(context: Context): Boolean = granted(context, CAMERA_PERMISSIONS)

    /**
     * Asks for all the app's permissions; the system only prompts for those not granted yet.
     */
    fun requestPermission(activity: Activity) {
        ActivityCompat.requestPermissions(activity, ALL_PERMISSIONS, PERMISSION_REQUEST_CODE)
    }

    private fun granted(context: Context, permissions: Array<String>): Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}
