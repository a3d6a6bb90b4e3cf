package com.alvatia.SignUp

import android.support.design.widget.TextInputLayout
import android.support.v4.view.ViewPager
import com.alvatia.App
import com.alvatia.AppTestRunner
import com.alvatia.NewLook.NewHomeActivity
import com.alvatia.Journeys
import com.alvatia.R
import com.alvatia.Screens
import com.alvatia.SignUp.Registration.RegistrationActivity
import com.alvatia.Verification.Kyc
import com.alvatia.Verification.ValidationErrorActivty
import com.alvatia.Verification.VerificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The registration credit form (UserCreditFragment in RegistrationActivity, and in VerificationActivity). */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class RegistrationTest {

    @Test
    fun creditFormIsStoredAndHomeOpens() {
        val home = Journeys.register("9800000021")
        assertEquals(NewHomeActivity::class.java, home.javaClass)
        val user = Journeys.profile().user!!
        assertEquals("Delhi Technological University", user.institute_details!!.college_name)
        assertEquals("Saket", user.address_data!!.locality)
        assertEquals(110017, user.address_data!!.pincode)
    }

    @Test
    fun approvedUserComesHomeWithTheLimit() {
        val home = Journeys.approve("9800000024")
        assertEquals(NewHomeActivity::class.java, home.javaClass)
        val limits = Journeys.profile().user!!.approved_limits!!
        assertTrue(limits.card_approve_limit!! > 0f)
        assertEquals(limits.card_approve_limit, App.preferenceManager.cardApproveLimit)
        assertTrue(App.preferenceManager.marvinApprovalStatus)
    }

    @Test
    fun shortPinCodeIsRefusedBeforeAnyUpload() {
        val form = Journeys.signUp("9800000022")
        Journeys.fillCreditForm(form)
        Journeys.type(form, R.id.actual_addressPinCode, "1100")
        Journeys.tap(form, R.id.next_button_reg)
        assertEquals("Pin code must be 6 digits",
                (Journeys.find(form, R.id.textInputLayout_addressPinCode) as TextInputLayout).error.toString())
        assertNull(Journeys.nextScreen())
        assertEquals(RegistrationActivity::class.java, form.javaClass)
        assertNull(Journeys.profile().user!!.address_data!!.locality?.takeIf { it.isNotEmpty() })
    }

    /**
     * The credit form again, from the profile tab's verification row (a step back from the
     * documents): a birth date the server refuses opens the validation screen with its message,
     * and "fix this" reopens the form.
     */
    @Test
    fun serverRefusalOpensTheValidationErrorScreen() {
        val home = Journeys.register("9800000023")
        Journeys.tab(home, 1)
        Journeys.tap(home, R.id.layoutVerificationPending)
        val verification = Journeys.next(VerificationActivity::class.java)
        verification.onBackPressed()
        Screens.settle()
        Journeys.pickDate(verification, R.id.open_calendar, 2015, 1, 1)
        Journeys.tap(verification, R.id.next_button)
        val error = Journeys.next(ValidationErrorActivty::class.java)
        assertEquals("You must be at least 18 years old", Journeys.text(error, R.id.profileStatus_formFillErrorMessage))
        Journeys.tap(error, R.id.profileStatus_fixThis)
        val form = Journeys.next(VerificationActivity::class.java)
        assertEquals(0, (Journeys.find(form, R.id.vPager) as ViewPager).currentItem)
    }
}
