package com.alvatia.PermissionScreen

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import com.alvatia.App
import com.alvatia.AppTestRunner
import com.alvatia.AppWiseUtis.Contacts.GetContactsIntentServices
import com.alvatia.AppWiseUtis.Location.LocationIntentServices
import com.alvatia.AppWiseUtis.Sms.SmsIntentServices
import com.alvatia.NewLook.NewHomeActivity
import com.alvatia.Journeys
import com.alvatia.R
import com.alvatia.Screens
import com.alvatia.SignUp.SignUpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog

/** The permission screen: the runtime permissions, then the AppWise data upload and the next screen. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class PermissionTest {

    @Test
    fun allowingPermissionsStartsTheDataUploadAndSignUp() {
        val permissions = Journeys.signIn("9800000031") as PermissionActivity
        Journeys.tap(permissions, R.id.permission_acceptAndContinue)
        Journeys.allowPermissions(permissions)
        Journeys.next(SignUpActivity::class.java)

        val started = generateSequence { shadowOf(Journeys.app).nextStartedService }.mapNotNull { it.component?.className }.toSet()
        assertTrue(started.containsAll(listOf(GetContactsIntentServices::class.java.name,
                SmsIntentServices::class.java.name, LocationIntentServices::class.java.name)))
        // The device details reached the server (it answered success).
        assertTrue(App.preferenceManager.isDeviceDataUploaded)
    }

    @Test
    fun deniedPermissionsKeepTheUserHereAndAReturningUserThenGoesHome() {
        Journeys.server.signUpElsewhere("9800000032", "Ravi Kumar", "salaried", "")
        val permissions = Journeys.signIn("9800000032") as PermissionActivity
        Journeys.tap(permissions, R.id.permission_acceptAndContinue)
        Journeys.denyPermissions(permissions)
        assertTrue(Journeys.shows(permissions, permissions.getString(R.string.permission_denied)))
        val askAgain = ShadowDialog.getLatestDialog() as AlertDialog
        askAgain.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Screens.settle()
        assertNull(Journeys.nextScreen())

        Journeys.tap(permissions, R.id.permission_acceptAndContinue)
        Journeys.allowPermissions(permissions)
        // Already signed up on another phone: no sign-up details again.
        assertEquals(NewHomeActivity::class.java, Journeys.nextScreen()?.javaClass)
    }
}
