/*
 * Shows the stored notifications in a list that can be pulled to refresh and cleared in one
 * action. onCreate injects the preferences manager, opens NotificationHandler, copies the counts
 * into preferences through setCounts, and passes the handler's notifications to a
 * NotificationAdapter, showing the empty-state view only when the count is zero. A refresh swaps
 * in a new adapter built from a fresh read of the handler. Clearing deletes everything, resets the
 * counts and closes the screen. db and pm are set in onCreate and must be in place before any
 * other method here runs.
 */
package com.alvatia.Notification

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alvatia.App
import com.alvatia.Notification.adapter.NotificationAdapter
import com.alvatia.Notification.model.NotificationHandler
import com.alvatia.Notification.model.NotificationModel
import com.alvatia.R
import com.alvatia.ui.activities.BaseActivity
import com.alvatia.util.PreferencesManager

import kotlinx.android.synthetic.main.activity_notification.*

import javax.inject.Inject

class NotificationActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    private lateinit var db: NotificationHandler
    private lateinit var notificationAdapter: NotificationAdapter

    @Inject
    lateinit var pm: PreferencesManager

    /**
     * called when the back button in the toolbar is clicked
     */
    internal fun goBack() {
        finish()
    }

    /**
     * Does nothing when there are no notifications; otherwise it deletes them all, writes the new
     * count to preferences and closes the activity instead of redrawing an empty list.
     */
    internal fun clearNotifications() {
        if (db.notificationsCount > 0) {
            db.deleteAllNotifications()
            setCounts()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        // Injection has to come before setCounts, which reads the lateinit pm and would throw if
        // it were not yet set.
        App.appComponent!!.inject(this)
        item_name.text = getString(R.string.notification_center)
        db = NotificationHandler(this)

        setCounts()


        notificationList.visibility = View.VISIBLE
        swipe_refresh_layout.setOnRefreshListener(this)

        // The list is typed as mutable because the adapter clears and refills it in place.
        notificationAdapter = NotificationAdapter(this, db.allNotifications as MutableList<NotificationModel>)
        notificationList.layoutManager = LinearLayoutManager(this)
        notificationList.adapter = notificationAdapter

        if (db.notificationsCount > 0) {
            noNotifications.visibility = View.GONE
        } else {
            noNotifications.visibility = View.VISIBLE
        }

        clearNotifications.setOnClickListener { clearNotifications() }
        action_image.setOnClickListener { goBack() }
    }

    /**
     * Stops the spinner at once and blocks further swipes while the list is rebuilt. Clearing and
     * then adding and removing the loading row empty the old adapter. A new adapter over a fresh
     * read of db then replaces it, and swiping is allowed again.
     */
    override fun onRefresh() {
        swipe_refresh_layout.isRefreshing = false
        swipe_refresh_layout.isEnabled = false
        notificationAdapter.clearAdapter()
        notificationAdapter.addDummyLoadingItemAtEnd()
        notificationAdapter.removeLoadingItem()
        notificationAdapter = NotificationAdapter(this, db.allNotifications as MutableList<NotificationModel>)
        notificationList.adapter = notificationAdapter
        notificationAdapter.notifyDataSetChanged()
        swipe_refresh_layout.isEnabled = true
    }

    /**
     * With 3 stored notifications, notificationCount becomes 3L and notificationShowCount is reset
     * to 0.
     */
    private fun setCounts() {
        pm.notificationCount = db.notificationsCount.toLong()
        pm.notificationShowCount = 0
    }
}
