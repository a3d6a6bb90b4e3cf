package com.alvatia.SignUp

import android.content.Intent
import com.alvatia.App
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.server
import com.alvatia.PermissionScreen.PermissionActivity
import com.alvatia.R
import com.alvatia.Screens
import com.alvatia.SignUp.fragments.PhoneNoValidation.PhoneNoValidationFragement
import com.alvatia.SignUp.fragments.ProgressScreen.OTPProgressFragment
import com.alvatia.util.Constants
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** Sign in with phone number and OTP: typed by hand or read from the SMS by the SMS Retriever. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class SignInTest {

    @Test
    fun mobileAndOtpSignInReachesPermissions() {
        val screen = Journeys.signIn("9800000001")
        assertEquals(PermissionActivity::class.java, screen.javaClass)
        assertNotNull(App.preferenceManager.apiKey)
    }

    @Test
    fun smsRetrieverReadsTheOtpFromTheSms() {
        Journeys.requestOtp("9800000003")
        val otp = server.lastOtp("9800000003")!!
        // What Play services broadcasts to the app once the SMS with its hash arrives.
        Journeys.app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .setPackage(Journeys.app.packageName)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> $otp is your verification code. FA+9qCX9VSu"))
        Screens.settle()
        assertEquals(PermissionActivity::class.java, Journeys.nextScreen()?.javaClass)
        assertEquals(Constants.OTP_AUTO, App.preferenceManager.otpInput)
    }

    @Test
    fun shortNumberAndWrongOtpKeepTheUserOnSignIn() {
        val signIn = Journeys.requestOtp("98000")
        // Under the 15 characters of "+91  " and ten digits: no request, the button works again.
        assertTrue(Journeys.visible(signIn, PhoneNoValidationFragement::class.java))
        assertTrue(Journeys.find(signIn, R.id.varifyPhone_continue).isEnabled)

        Journeys.type(signIn, R.id.varifyPhone_phoneNo, "+91  9800000004")
        Journeys.tap(signIn, R.id.varifyPhone_continue)
        Journeys.tap(signIn, R.id.fill_manually)
        val otp = server.lastOtp("9800000004")!!
        Journeys.type(signIn, R.id.editMessage, if (otp == "1234") "4321" else "1234")
        Journeys.tap(signIn, R.id.button1)
        assertTrue(Journeys.shows(signIn, "Incorrect OTP. Please try again."))
        assertTrue(Journeys.visible(signIn, OTPProgressFragment::class.java))
        assertNull(Journeys.nextScreen())
        assertNull(App.preferenceManager.apiKey)
    }
}
