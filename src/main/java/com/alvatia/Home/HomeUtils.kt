package com.alvatia.Home

import android.app.Activity
import android.content.Intent

import com.alvatia.App
import com.alvatia.NewLook.NewHomeActivity

/**
 * Opens the home screen and closes the calling screen, so Back does not return to it.
 * The stored home type picks the screen: "new" opens the CMS home (NewHomeActivity); any other
 * value, including the empty default, opens HomeActivity.
 */
object HomeUtils {

    const val HOME_TYPE_NEW = "new"

    @JvmStatic
    fun openHome(activity: Activity) {
        val homeScreen = if (App.preferenceManager.homeType.equals(HOME_TYPE_NEW, ignoreCase = true))
            NewHomeActivity::class.java
        else
            HomeActivity::class.java
        activity.startActivity(Intent(activity, homeScreen))
        activity.finish()
    }
}
