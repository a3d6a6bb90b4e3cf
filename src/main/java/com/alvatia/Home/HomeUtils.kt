package com.alvatia.Home

import android.app.Activity
import android.content.Intent

import com.alvatia.App
import com.alvatia.NewLook.NewHomeActivity

/**
 * Opens the home screen and closes the calling screen, so Back does not return to it.
 * The CMS home (NewHomeActivity) is the user's home; a stored home type of "old" opens
 * HomeActivity, which the new home's empty state and the status and card screens also open.
 */
object HomeUtils {

    const val HOME_TYPE_OLD = "old"

    @JvmStatic
    fun openHome(activity: Activity) {
        val homeScreen = if (App.preferenceManager.homeType.equals(HOME_TYPE_OLD, ignoreCase = true))
            HomeActivity::class.java
        else
            NewHomeActivity::class.java
        activity.startActivity(Intent(activity, homeScreen))
        activity.finish()
    }
}
