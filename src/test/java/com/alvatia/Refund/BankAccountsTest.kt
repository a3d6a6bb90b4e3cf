package com.alvatia.Refund

import android.view.View
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.tap
import com.alvatia.Journeys.text
import com.alvatia.NewLook.CashLoan.AddBankAccountFragment
import com.alvatia.Order.Orders
import com.alvatia.Profile.UserProfileFragment
import com.alvatia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** Refund bank accounts: added (the server checks the IFSC), listed and removed. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class BankAccountsTest {

    @Test
    fun accountIsAddedAfterAWrongIfscAndThenRemoved() {
        val home = Journeys.oldHome("9820000701")
        tap(home, R.id.mainToolbar_profile)
        tap(Journeys.next(UserProfileFragment::class.java), R.id.profile_bankDetail)
        val accounts = Journeys.next(BankAccountsActivity::class.java)
        assertEquals(View.VISIBLE, Journeys.find(accounts, R.id.empty_text).visibility)

        tap(accounts, R.id.addBankAccount)
        assertTrue(Orders.shown(accounts).contains(AddBankAccountFragment::class.java))
        Journeys.type(accounts, R.id.ifscCode, "HDFC1234567")
        Journeys.type(accounts, R.id.accountNumber, "50100234567890")
        Journeys.type(accounts, R.id.accountHoldersName, "Asha Verma")
        tap(accounts, R.id.addAccount)
        assertEquals("Please enter a valid IFSC code", Journeys.snack(accounts))
        Journeys.type(accounts, R.id.ifscCode, "HDFC0001234")
        tap(accounts, R.id.addAccount)
        assertFalse(Orders.shown(accounts).contains(AddBankAccountFragment::class.java))
        assertEquals("HDFC Bank", text(accounts, R.id.bank_name))
        assertEquals("50100234567890", text(accounts, R.id.ac_number))

        tap(accounts, R.id.deleteAccount)
        assertEquals(accounts.getString(R.string.bank_account_removed_successfully), Journeys.snack(accounts))
        assertEquals(View.VISIBLE, Journeys.find(accounts, R.id.empty_text).visibility)
    }
}
