/*
 * Handles incoming Firebase push messages. Freshchat notifications go to the Freshchat SDK, while
 * other non-empty payloads are parsed only when an api key or agent key is stored. The "data"
 * entry holds JSON whose category picks the path: chat messages become a ChatMessage and may raise
 * a chat or big-picture notification depending on message type, while update messages only log
 * their version. Any parse failure is printed and the message is dropped.
 */
package com.alvatia.services

import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.alvatia.App
import com.alvatia.Utils.FlavorsUtils
import com.alvatia.model.ChatMessage
import com.alvatia.util.Utils

import org.json.JSONObject

import timber.log.Timber

class MyAndroidFirebaseMsgService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        val data = remoteMessage!!.data
        var extraData: String?
        if (Freshchat.isFreshchatNotification(remoteMessage)) {
            val freshchat = Freshchat.getInstance(this)
            freshchat.handleFcmMessage(remoteMessage)
        } else if (!data.isEmpty() && (App.preferenceManager.apiKey != null || App.preferenceManager.agentKey != null)) {
            try {
                var title: String
                var pushData = data["data"]
                // Text that is not JSON throws here and is caught by the outer catch, so nothing
                // is shown.
                val jsonObject = JSONObject(pushData)
                val notificationVersion = "version"
                val category = jsonObject.getString("category")
                if (category == "chat") {
                    title = "from_number"
                    val fromNumber = jsonObject.getString(title)
                    title = "from_name"
                    val fromName = jsonObject.getString(title)
                    title = "message_type"
                    val messageType = jsonObject.getInt(title)
                    val message = jsonObject.getString("message")
                    val timestamp = jsonObject.getLong("timestamp")
                    val chatMessageId = jsonObject.getString("message_id")
                    val chatMessage = ChatMessage(fromName, fromNumber, message, timestamp, messageType, 1, 1, "rcsupport")
                    chatMessage.message_id = chatMessageId
                    // Types 7 and 23 require extra_data; getString throws if it is absent, which
                    // drops the whole message.
                    if (messageType == 7 || messageType == 23)
                        chatMessage.extraData = jsonObject.getString("extra_data")
                    if (messageType == ChatMessage.TYPE.TEXT) {
                        var screen: String? = null
                        // For text messages, an extra_data with a Screen key suppresses the
                        // notification; a missing or unparsable extra_data leaves screen null, so
                        // the notification is shown.
                        try {
                            extraData = jsonObject.getString("extra_data")
                            val jsonObject: JSONObject?
                            jsonObject = JSONObject(extraData)
                            screen = jsonObject!!.get("Screen").toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (Utils.isEmpty(screen)) {
                            FlavorsUtils.showChatNotification(this@MyAndroidFirebaseMsgService, "RedCarpet", message, fromName, fromNumber, timestamp)
                        }

                    } else if (chatMessage.type == ChatMessage.TYPE.IMAGE) {
                        FlavorsUtils.showBigPicNotification(this@MyAndroidFirebaseMsgService, "RedCarpet", message, fromName, fromNumber, timestamp)
                    } else if (chatMessage.type == 3) {
                        FlavorsUtils.showChatNotification(this@MyAndroidFirebaseMsgService, "RedCarpet", "{Attachment}", fromName, fromNumber, timestamp)
                    }
                } else if (category == "update") {
                    // Update messages only log the version value and raise no notification.
                    title = "notificationVersion"
                    Timber.d(title, jsonObject.getString(notificationVersion))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    companion object
}
