package com.alvatia.Profile

import android.app.Activity
import org.robolectric.shadows.ShadowInstrumentation
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.R
import com.alvatia.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class ProfileAndAddressTest {

    private fun addresses(list: Activity): List<String> {
        val rows = Journeys.find(list, R.id.addressList_list) as RecyclerView
        return (0 until rows.childCount).map { i ->
            val row = rows.getChildAt(i)
            listOf(R.id.address_buildingLocality, R.id.address_cityPin, R.id.address_state)
                    .joinToString(" / ") { row.findViewById<TextView>(it).text }
        }
    }

    @Test
    fun profileShowsTheRegisteredUser() {
        val home = Journeys.oldHome("9850000301")
        Journeys.tap(home, R.id.mainToolbar_profile)
        val profile = Journeys.next(UserProfileFragment::class.java)

        assertEquals("Asha Verma", Journeys.text(profile, R.id.profile_name))
        assertEquals("9850000301", Journeys.text(profile, R.id.profile_phoneNo))
        assertEquals("Verification Pending", Journeys.text(profile, R.id.pre_verification_header))
    }

    @Test
    fun addressAddedFromTheProfileIsListedOnceComplete() {
        val home = Journeys.oldHome("9850000302")
        Journeys.tap(home, R.id.mainToolbar_profile)
        val profile = Journeys.next(UserProfileFragment::class.java)
        Journeys.tap(profile, R.id.profile_addAddress)
        val list = Journeys.next(AddressListActivity::class.java)
        assertEquals(View.VISIBLE, Journeys.find(list, R.id.addressList_noAddress).visibility)

        Journeys.tap(list, R.id.addressList_add)
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(list)
        val form = Journeys.next(AddNewAddressActivity::class.java)
        Journeys.type(form, R.id.building, "Room 14, Tagore Hostel")
        Journeys.type(form, R.id.locality, "Bawana Road")
        Journeys.type(form, R.id.city, "New Delhi")
        Journeys.type(form, R.id.state, "Delhi")
        Journeys.type(form, R.id.pincode, "11004")

        // No address type chosen yet: the prompt is not a type.
        Journeys.tap(form, R.id.submitAddress)
        assertEquals("Please select an address type", Journeys.snack(form))
        Journeys.pick(form, R.id.home_address_layout, "Hostel/PG")
        Journeys.tap(form, R.id.submitAddress)
        assertEquals("Please enter a valid pincode", Journeys.snack(form))
        // Six characters pass the form; the server wants six digits and the form stays open.
        Journeys.type(form, R.id.pincode, "11004A")
        Journeys.tap(form, R.id.submitAddress)
        assertEquals("Please enter a valid 6 digit pincode", Journeys.snack(form))
        assertFalse(form.isFinishing)

        Journeys.type(form, R.id.pincode, "110042")
        Journeys.tap(form, R.id.submitAddress)
        assertTrue(form.isFinishing)

        ShadowInstrumentation.getInstrumentation().callActivityOnResume(list)
        Screens.settle()
        Screens.show(list)
        assertEquals(View.GONE, Journeys.find(list, R.id.addressList_noAddress).visibility)
        assertEquals(listOf("Room 14, Tagore Hostel, Bawana Road / New Delhi, 110042 / Delhi"), addresses(list))
    }
}
