package com.alvatia.Splash

import com.alvatia.App
import com.alvatia.AppTestRunner
import com.alvatia.Home.HomeActivity
import com.alvatia.NewLook.NewHomeActivity
import com.alvatia.Journeys
import com.alvatia.NewOrder.OrderTabActivity
import com.alvatia.PermissionScreen.PermissionActivity
import com.alvatia.R
import com.alvatia.Screens
import com.alvatia.SignUp.Registration.RegistrationActivity
import com.alvatia.SignUp.SignUpActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** SplashActivity's routing of a returning user: by the screen they left (pm.currentActivity), else by pm.appState. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class SplashRoutingTest {

    /** Starts the app again from the launcher and returns the screen it opens after the splash. */
    private fun restart(): Any {
        Screens.launch()
        Journeys.later(2000)
        return Journeys.nextScreen() ?: throw AssertionError("the splash opened nothing")
    }

    @Test
    fun aReturningUserResumesTheSignUpStepTheyLeft() {
        Journeys.signIn("9800000051")
        val permissions = restart() as PermissionActivity
        Journeys.tap(permissions, R.id.permission_acceptAndContinue)
        Journeys.allowPermissions(permissions)
        Journeys.next(SignUpActivity::class.java)

        val signUp = restart() as SignUpActivity
        Journeys.type(signUp, R.id.user_name, "Nisha Jain")
        Journeys.type(signUp, R.id.user_email, "nisha@example.com")
        Journeys.tap(signUp, R.id.gender_female)
        Journeys.tap(signUp, R.id.enter_number_continue)
        Journeys.tap(signUp, R.id.selectSegment_student)
        Journeys.tap(signUp, R.id.segment_continue)
        Journeys.next(RegistrationActivity::class.java)

        val form = restart() as RegistrationActivity
        Journeys.fillCreditForm(form)
        Journeys.tap(form, R.id.next_button_reg)
        Journeys.next(NewHomeActivity::class.java)

        assertEquals(NewHomeActivity::class.java, restart().javaClass)
    }

    @Test
    fun withNoScreenToResumeTheAppStateDecides() {
        Screens.boot()
        val pm = App.preferenceManager
        pm.apiKey = "0a1b2c3d4e5f"
        pm.phoneNumber = "9800000052"
        for ((state, screen) in listOf(1 to PermissionActivity::class.java, 2 to HomeActivity::class.java,
                4 to OrderTabActivity::class.java)) {
            pm.currentActivity = ""
            pm.appState = state
            assertEquals("app state $state", screen, restart().javaClass)
        }
    }
}
