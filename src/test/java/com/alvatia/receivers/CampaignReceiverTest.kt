package com.alvatia.receivers

import android.content.Intent
import com.alvatia.App
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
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

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class CampaignReceiverTest {

    @Test
    fun installReferrerFillsTheReferralCodeAtSignUp() {
        // A friend shared their referral link; Play installs the app and hands over the link's referrer.
        val code = Journeys.server.signUpElsewhere("9850000711", "Kiran Shah", "student", "")
        val app = Screens.boot()
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName)
                .putExtra("referrer", "utm_campaign=$code&utm_source=user_invite&utm_medium=app")
                .putExtra("view", "share_screen"))
        Screens.settle()
        assertEquals("share_screen", App.preferenceManager.getCampaignData("view"))

        val permissions = Journeys.signIn("9850000701") as PermissionActivity
        Journeys.tap(permissions, R.id.permission_acceptAndContinue)
        Journeys.allowPermissions(permissions)
        val signUp = Journeys.next(SignUpActivity::class.java)
        assertEquals(code, Journeys.text(signUp, R.id.user_referral))

        // The code is taken as it stands: the server accepts it and sign-up goes on.
        Journeys.type(signUp, R.id.user_name, "Neha Gupta")
        Journeys.type(signUp, R.id.user_email, "neha@example.com")
        Journeys.tap(signUp, R.id.gender_female)
        Journeys.tap(signUp, R.id.enter_number_continue)
        Journeys.tap(signUp, R.id.selectSegment_student)
        Journeys.tap(signUp, R.id.segment_continue)
        Journeys.next(RegistrationActivity::class.java)
    }
}
