package com.alvatia.SignUp

import com.alvatia.App
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.PermissionScreen.PermissionActivity
import com.alvatia.R
import com.alvatia.Screens
import com.alvatia.SignUp.Registration.RegistrationActivity
import com.alvatia.SignUp.fragments.EnterNumber.EnterNumberFragment
import com.alvatia.SignUp.fragments.Profession.ProfessionFragement
import com.alvatia.Verification.Kyc
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast

/** Sign up with profile details (name, email, gender, referral code) and profession. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class SignUpTest {

    /** From the permission screen to the sign-up details of a new user. */
    private fun signUpScreen(mobile: String): SignUpActivity {
        val permissions = Journeys.signIn(mobile) as PermissionActivity
        Journeys.tap(permissions, R.id.permission_acceptAndContinue)
        Journeys.allowPermissions(permissions)
        return Journeys.next(SignUpActivity::class.java)
    }

    @Test
    fun detailsWithReferralCodeSignUpAndOpenRegistration() {
        Journeys.server.signUpElsewhere("9800000011", "Ravi Kumar", "salaried", "")
        val signUp = signUpScreen("9800000012")
        Journeys.type(signUp, R.id.user_name, "Meera Iyer")
        Journeys.type(signUp, R.id.user_email, "meera@example.com")
        Journeys.tap(signUp, R.id.gender_female)
        Journeys.type(signUp, R.id.user_referral, "9800000011")
        Journeys.tap(signUp, R.id.enter_number_continue)
        Journeys.tap(signUp, R.id.selectSegment_professional)
        Journeys.tap(signUp, R.id.segment_continue)
        Journeys.next(RegistrationActivity::class.java)

        val user = Journeys.profile().user!!.user_data!!
        assertEquals("Meera Iyer", user.first_name)
        assertEquals("salaried", user.user_segment)
        assertEquals("9800000011", App.preferenceManager.referrer)
    }

    @Test
    fun badDetailsAndUnknownReferralKeepTheUserOnTheForm() {
        val signUp = signUpScreen("9800000013")
        // No gender chosen.
        Journeys.type(signUp, R.id.user_name, "Alok Nath")
        Journeys.type(signUp, R.id.user_email, "al@example.com")
        Journeys.tap(signUp, R.id.enter_number_continue)
        assertEquals("Please select gender!", ShadowToast.getTextOfLatestToast())
        assertTrue(Journeys.visible(signUp, EnterNumberFragment::class.java))

        // Name under three characters.
        Journeys.tap(signUp, R.id.gender_male)
        Journeys.type(signUp, R.id.user_name, "Al")
        Journeys.tap(signUp, R.id.enter_number_continue)
        assertTrue(Journeys.visible(signUp, EnterNumberFragment::class.java))

        // A referral code no user has: the server says so and the form stays.
        Journeys.type(signUp, R.id.user_name, "Alok Nath")
        Journeys.type(signUp, R.id.user_referral, "NOBODY42")
        Journeys.tap(signUp, R.id.enter_number_continue)
        assertTrue(Journeys.visible(signUp, EnterNumberFragment::class.java))
        assertTrue(Journeys.find(signUp, R.id.user_referral).isFocused)

        // Without a referral code the profession screen opens; continuing without a choice stays.
        Journeys.type(signUp, R.id.user_referral, "")
        Journeys.tap(signUp, R.id.enter_number_continue)
        assertTrue(Journeys.visible(signUp, ProfessionFragement::class.java))
        Journeys.tap(signUp, R.id.segment_continue)
        assertTrue(Journeys.shows(signUp, signUp.getString(R.string.please_select_segment)))
        assertNull(Journeys.nextScreen())

        // Away and back (a permission dialog, another app), back still returns to the form.
        Kyc.backTo(signUp)
        signUp.onBackPressed()
        Screens.settle()
        assertTrue(Journeys.visible(signUp, EnterNumberFragment::class.java))
        assertFalse(signUp.isFinishing)
    }
}
