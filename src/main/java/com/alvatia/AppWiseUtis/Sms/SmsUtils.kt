package com.alvatia.AppWiseUtis.Sms

import android.content.Context
import android.net.Uri

import com.alvatia.App
import com.alvatia.util.PreferencesManager

import javax.inject.Inject

/**
 * Reads the SMS inbox past the last sync and records each finished sync in pm (the newest date
 * sent and how many messages went).
 */
class SmsUtils(context: Context) {

    @Inject
    lateinit var pm: PreferencesManager

    private val mContext: Context = context.applicationContext

    init {
        App.appComponent!!.inject(this)
    }

    /**
     * Inbox messages received after pm.lastSmsSync, oldest first, each with its sender, text and
     * date in milliseconds.
     */
    fun getNewMessages(): List<Map<String, Any>> {
        val messages = ArrayList<Map<String, Any>>()
        val cursor = mContext.contentResolver.query(Uri.parse(SMS_INBOX),
                arrayOf(ADDRESS, BODY, DATE), "$DATE > ?", arrayOf(pm.lastSmsSync.toString()),
                "$DATE ASC") ?: return messages
        cursor.use {
            val addressIndex = it.getColumnIndex(ADDRESS)
            val bodyIndex = it.getColumnIndex(BODY)
            val dateIndex = it.getColumnIndex(DATE)
            while (it.moveToNext()) {
                val message = HashMap<String, Any>()
                message["address"] = it.getString(addressIndex) ?: ""
                message["body"] = it.getString(bodyIndex) ?: ""
                message["date"] = it.getLong(dateIndex)
                messages.add(message)
            }
        }
        return messages
    }

    /**
     * Marks the given messages (as returned by getNewMessages) as sent.
     */
    fun markSynced(messages: List<Map<String, Any>>) {
        if (messages.isEmpty()) {
            return
        }
        pm.lastSmsSync = messages.maxOf { it["date"] as Long }
        pm.setLastSynSmsSize(messages.size)
    }

    companion object {
        private const val SMS_INBOX = "content://sms/inbox"
        private const val ADDRESS = "address"
        private const val BODY = "body"
        private const val DATE = "date"
    }
}
