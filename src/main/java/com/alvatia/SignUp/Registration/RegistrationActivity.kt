/*
 * Hosts the registration screen: it injects dependencies, records the current screen and app state
 * in PreferencesManager, and places UserCreditFragment in the fragment container.
 */
package com.alvatia.SignUp.Registration

import android.os.Bundle
import com.alvatia.App
import com.alvatia.R
import com.alvatia.Verification.fragments.UserCreditFragment
import com.alvatia.ui.activities.BaseActivity
import com.alvatia.util.PreferencesManager
import javax.inject.Inject

class RegistrationActivity : BaseActivity() {

    @Inject
    lateinit var pm: PreferencesManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)

        // Injection must run before pm is used below; a null appComponent makes the !! throw.
        val appComponent = App.appComponent
        appComponent!!.inject(this)
        initActionbar()
        title = "Registration"
        pm.currentActivity = "REGISTRATION"
        pm.appState = 1
        val fragment = UserCreditFragment()

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment, fragment)
                    .commit()
        }
    }
}
