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
import com.alvatia.SmartCard.CardJourneys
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
    fun shownChatMessageIsListedAndClearAllEmptiesTheList() {
        val home = Journeys.oldHome("9811000501")
        Shop.push("Your documents are verified")
        Shop.push("Open the offers screen", extra = "{\"Screen\":\"offers\"}")
        Shop.push("", category = "update")
        CardJourneys.drain()
        tap(home, R.id.mainToolbar_profile)
        val profile = Journeys.next(UserProfileFragment::class.java)
        tap(profile, R.id.goToNotifications)
        val list = Journeys.next(NotificationActivity::class.java)
        assertEquals(View.GONE, find(list, R.id.noNotifications).visibility)
        assertTrue(Shop.rows(list, R.id.notificationList).single().contains("Support: Your documents are verified"))
        assertEquals(1L, App.preferenceManager.notificationCount)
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
