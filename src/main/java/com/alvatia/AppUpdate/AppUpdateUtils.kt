package com.alvatia.AppUpdate

import android.app.Activity
import android.content.Intent
import com.alvatia.App
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import javax.inject.Inject

class AppUpdateUtils (private val mAtivity: Activity) {
    @Inject
    lateinit var preferencesManager: PreferencesManager

init {
        // Injects at construction so preferencesManager is set before checkUpdate; throws
        // NullPointerException if the app component is null.
        init()
    }


    // Opens the update screen and finishes the activity when this version is unsupported or listed for update.
    fun checkUpdate(): Boolean {
        val minSuppoerVersion = preferencesManager.getMinSuppoerVersion();
        // Exclusive: minimum 12 and version 12 does not open the update screen.
        if (Utils.getAppVersionNumber() < minSuppoerVersion) {
            val appUpdate = Intent(mAtivity, AppUpdateActivity::class.java)
            mAtivity.startActivity(appUpdate)
            // The finished caller leaves the back stack, so back from the update screen never
            // returns to it.
            mAtivity.finish()
            return true

        } else if (preferencesManager.updateVerions.contains(Utils.getAppVersionNumber().toString())) {
            val appUpdate = Intent(mAtivity, AppUpdateActivity::class.java)
            mAtivity.startActivity(appUpdate)
            mAtivity.finish()
            return true
        }
        return false

    }


    fun init()
    {
        App.appComponent!!.inject(this);
    }


}
