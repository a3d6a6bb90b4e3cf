package com.alvatia.Home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View

import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatCallbackStatus
import com.freshchat.consumer.sdk.UnreadCountCallback
import com.alvatia.R
import com.alvatia.widgets.TypefaceTextView

/**
 * Receives Freshchat's unread-count broadcast, asks Freshchat for the current unread count and
 * shows it on the home toolbar's chat badge. The badge is hidden when nothing is unread.
 */
class UnreadCountChangeReceiver(private val activity: HomeActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Freshchat.getInstance(context.applicationContext).getUnreadCountAsync(object : UnreadCountCallback {
            override fun onResult(status: FreshchatCallbackStatus, unreadCount: Int) {
                if (activity.isFinishing) return
                val chatCount = activity.findViewById<TypefaceTextView>(R.id.chat_count) ?: return
                if (status == FreshchatCallbackStatus.STATUS_SUCCESS && unreadCount > 0) {
                    chatCount.text = unreadCount.toString()
                    chatCount.visibility = View.VISIBLE
                } else {
                    chatCount.visibility = View.GONE
                }
            }
        })
    }
}
