package com.alvatia.Notification

import android.view.View
import com.alvatia.App
import com.alvatia.AppTestRunner
import com.alvatia.Journeys
import com.alvatia.Journeys.find
import com.alvatia.Journeys.tap
import com.alvatia.NewLook.NewNotification.model.NotifHandler
import com.alvatia.NewLook.Shop
import com.alvatia.Profile.UserProfileFragment
import com.alvatia.R
import com.alvatia.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The old notification list (NotificationActivity), filled by the chat pushes the app shows. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class NotificationListTest {

    @Test
    fun shownChatMessagesAreCountedAndListedAndClearAllEmptiesTheList() {
        val home = Journeys.oldHome("9811000501")
        Shop.push("Your documents are verified")
        Shop.push("Your card is on its way")
        Shop.push("Open the offers screen", extra = "{\"Screen\":\"offers\"}")
        Shop.push("", category = "update")
        Journeys.drain()
        tap(home, R.id.mainToolbar_profile)
        val profile = Journeys.next(UserProfileFragment::class.java)
        assertEquals("2", Journeys.text(profile, R.id.notification_count))
        assertEquals(View.VISIBLE, find(profile, R.id.notification_count).visibility)
        tap(profile, R.id.goToNotifications)
        val list = Journeys.next(NotificationActivity::class.java)
        assertEquals(View.GONE, find(list, R.id.noNotifications).visibility)
        val rows = Shop.rows(list, R.id.notificationList)
        assertEquals(2, rows.size)
        assertTrue(rows.any { it.contains("Support: Your documents are verified") })
        assertEquals(2L, App.preferenceManager.notificationCount)
        // Pulled to refresh, the list is read again.
        list.onRefresh()
        Screens.settle()
        assertEquals(2, Shop.rows(list, R.id.notificationList).size)
        // The list was seen: the profile opened again shows no badge.
        tap(home, R.id.mainToolbar_profile)
        assertEquals(View.GONE, find(Journeys.next(UserProfileFragment::class.java), R.id.notification_count).visibility)
        tap(list, R.id.clearNotifications)
        assertTrue(list.isFinishing)
        assertEquals(0, NotifHandler(list).notificationsCount)
    }

    @Test
    fun pushBeforeSignInIsNotKept() {
        val app = Screens.boot()
        Shop.push("Before sign-in")
        assertEquals(0, NotifHandler(app).notificationsCount)
    }
}
