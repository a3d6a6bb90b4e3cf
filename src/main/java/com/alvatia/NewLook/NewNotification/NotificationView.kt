/*
 * Shows stored notifications as a "This Week" section and an "Earlier" section, each led by a
 * header row, read from NotifHandler. onCreateView binds the views, injects preferences and builds
 * the list through initView. Swipe-to-refresh rebuilds the same list, and the clear button wipes
 * storage and counters and switches to the empty view. notificationModelList is rebuilt on each
 * pass, and the adapter only ever receives copies of it.
 */
package com.alvatia.NewLook.NewNotification

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alvatia.App
import com.alvatia.NewLook.NewNotification.adapter.NotifAdapter
import com.alvatia.NewLook.NewNotification.model.NotifHandler
import com.alvatia.NewLook.NewNotification.model.NotifModel
import com.alvatia.Notification.model.NotificationHandler
import com.alvatia.R
import com.alvatia.Utils.FlavorsUtils
import com.alvatia.util.PreferencesManager
import com.alvatia.widgets.TypefaceTextView

import javax.inject.Inject

class NotificationView : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    @Inject
    internal lateinit var pm: PreferencesManager
    private lateinit var v: View
    private lateinit var swipeLayout: SwipeRefreshLayout
    private val notificationModelList = ArrayList<NotifModel>()
    private lateinit var notificationList: RecyclerView
    private var notificationAdapter: NotifAdapter? = null
    private var db: NotifHandler? = null
    private lateinit var noNotifications: TypefaceTextView
    private lateinit var clearNotifications: TypefaceTextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        v = inflater.inflate(R.layout.notification_view, container, false)
        // Injection comes before any click can reach clearAll, which reads pm.
        App.appComponent!!.inject(this)
        db = NotifHandler(activity)
        swipeLayout = v.findViewById(R.id.swipe_refresh_layout)
        notificationList = v.findViewById(R.id.notificationList)
        noNotifications = v.findViewById(R.id.noNotifications)
        clearNotifications = v.findViewById(R.id.clearNotifications)
        swipeLayout.setOnRefreshListener(this)
        clearNotifications.setOnClickListener { clearAll() }
        clearPreviousDB()
        initView()
        return v
    }

    private fun initView() {
        notificationModelList.clear()
        // With zero stored notifications nothing below runs: no adapter is made and setVisibility
        // is not called.
        if (db!!.notificationsCount > 0) {
            notificationModelList.add(NotifModel("This Week"))
            // The boolean picks which side of the week start is read; the same query with false
            // fills the Earlier section.
            notificationModelList.addAll(db!!.getTimeWiseNotifications(FlavorsUtils.getWeekStart(), true))
            // Drop the "This Week" header when no notification follows it
            if (notificationModelList.size == 1) {
                notificationModelList.clear()
            }
            // The Earlier header is always added, so 3 this-week and 0 earlier items give [This
            // Week, 3 items, Earlier].
            notificationModelList.add(NotifModel("Earlier"))
            notificationModelList.addAll(db!!.getTimeWiseNotifications(FlavorsUtils.getWeekStart(), false))

            if (notificationAdapter == null) {
                // The adapter gets a copy, so the clear() at the start of initView does not empty
                // the adapter's data.
                notificationAdapter = NotifAdapter(activity, ArrayList(notificationModelList))
            } else {
                notificationAdapter!!.updateList(ArrayList(notificationModelList))
            }
            // Each rebuild reattaches the layout manager and adapter through setVisibility.
            setVisibility(db!!.notificationsCount)
        }


    }

    override fun onRefresh() {
        swipeLayout.isRefreshing = false
        // The spinner stops at once, and swiping stays off while the list is rebuilt.
        swipeLayout.isEnabled = false
        // If no adapter was made at creation, refresh does nothing, so later notifications appear
        // only after the view is recreated.
        if (notificationAdapter != null) {
            notificationAdapter!!.clearAdapter()
            initView()
        }
        swipeLayout.isEnabled = true
    }

    private fun setVisibility(notificationCount: Int) {
        if (notificationCount > 0) {
            // A new LinearLayoutManager is made on every call.
            notificationList.layoutManager = LinearLayoutManager(activity)
            notificationList.adapter = notificationAdapter
            setEmptyViewVisibility(false)
            notificationList.visibility = View.VISIBLE
            clearNotifications.visibility = View.VISIBLE
            clearNotifications.bringToFront()
        } else {
            // The clear button is not hidden here; clearAll hides it itself.
            notificationList.visibility = View.GONE

            setEmptyViewVisibility(true)
        }
    }

    private fun setEmptyViewVisibility(emptyViewEnabled: Boolean) {
        // The empty view is looked up again on each call.
        val notificationEmptyView = v.findViewById<ConstraintLayout>(R.id.notificationEmptyView)
        if (emptyViewEnabled) {
            notificationEmptyView.visibility = View.VISIBLE
        } else {
            notificationEmptyView.visibility = View.GONE
        }
    }

    /** Clears the stored notifications (the table the old list's NotificationHandler keeps), the counts and the list. */
    private fun clearAll() {
        NotificationHandler(activity!!).deleteAllNotifications()
        // Both stored counters are reset along with the rows.
        pm.notificationCount = 0
        pm.notificationShowCount = 0
        notificationAdapter?.clearAdapter()
        clearNotifications.visibility = View.GONE
        // A count of 0 hides the list and shows the empty view.
        setVisibility(0)
    }

    private fun clearPreviousDB() {
    }

}
