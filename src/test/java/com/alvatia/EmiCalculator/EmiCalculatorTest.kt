package com.alvatia.EmiCalculator

import android.view.View
import android.widget.SeekBar
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.tap
import com.alvatia.Journeys.text
import com.alvatia.Profile.UserProfileFragment
import com.alvatia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The EMI calculator: an amount gives its plans for 3 to 12 months. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class EmiCalculatorTest {

    @Test
    fun amountShowsItsPlansAndSmallAmountsAreRefused() {
        val home = Journeys.oldHome("9820000601")
        tap(home, R.id.mainToolbar_profile)
        tap(Journeys.next(UserProfileFragment::class.java), R.id.profile_emiCalculator)
        val calculator = Journeys.next(EmiCalculatorActivity::class.java)
        assertEquals("not verified yet", View.VISIBLE, Journeys.find(calculator, R.id.emiCal_verifyLayout).visibility)

        tap(calculator, R.id.emiCal_submit)
        assertEquals(calculator.getString(R.string.please_enter_amount), Journeys.snack(calculator))
        Journeys.type(calculator, R.id.emiCal_amountEdit, "100")
        tap(calculator, R.id.emiCal_submit)
        assertEquals(calculator.getString(R.string.amount_should_be_greater_than), Journeys.snack(calculator))
        assertEquals(View.GONE, Journeys.find(calculator, R.id.emiCal_calculator).visibility)

        Journeys.type(calculator, R.id.emiCal_amountEdit, "6000")
        tap(calculator, R.id.emiCal_submit)
        assertEquals(View.VISIBLE, Journeys.find(calculator, R.id.emiCal_calculator).visibility)
        // The server's plans for 6000 at 24% a year on the reducing balance: 2080.53 a month over 3 months, 6808.32 in all over 12.
        assertEquals("₹2080.5/-", text(calculator, R.id.emiCal_monthlyEmi))
        (Journeys.find(calculator, R.id.emiCal_seekBar) as SeekBar).progress = 90
        assertEquals(calculator.getString(R.string.twelve_months), text(calculator, R.id.emiCal_seekDuration))
        assertEquals("₹6808.3/-", text(calculator, R.id.emiCal_totalPayment))
    }
}
