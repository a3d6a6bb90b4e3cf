/*
 * Stand-in for Freshchat (com.freshchat.consumer.sdk.Freshchat), which no registry serves. One
 * instance per application checks the config init is given and keeps the chat user; the
 * notification config and the push token serve the SDK's backend only. identifyUser keeps the user's id; when no restore id is given it makes a new one
 * and sends the local broadcast "com.freshchat.consumer.sdk.UserRestoreIdGenerated", as the SDK
 * does once its backend has created the user. handleFcmMessage counts the chat messages pushed
 * and sends "com.freshchat.consumer.sdk.MessageCountChanged"; getUnreadCountAsync answers that
 * count on the main thread. sendMessage keeps the user's messages queued in order, as the SDK does
 * until its backend takes them; this build has no backend, so they stay queued. The chat and FAQ
 * screens belong to the SDK, which this build lacks: showConversations and showFAQs open nothing
 * and tell the user so in a toast.
 */
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Freshchat {

    private static final String TAG = "Freshchat";
    static final String ACTION_USER_RESTORE_ID_GENERATED =
            "com.freshchat.consumer.sdk.UserRestoreIdGenerated";
    static final String ACTION_MESSAGE_COUNT_CHANGED =
            "com.freshchat.consumer.sdk.MessageCountChanged";
    /** Data key and value by which a push message says it comes from Freshchat. */
    static final String PUSH_SOURCE_KEY = "source";
    static final String PUSH_SOURCE_VALUE = "freshchat_user";

    private static Freshchat instance;

    private final Context context;
    private FreshchatUser user = new FreshchatUser();
    private int unreadCount;
    private final List<String> outbox = new ArrayList<>();

    private Freshchat(Context context) {
        this.context = context;
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new Freshchat(app != null ? app : context);
        }
        return instance;
    }

    public static boolean isFreshchatNotification(RemoteMessage message) {
        return message != null && PUSH_SOURCE_VALUE.equals(message.getData().get(PUSH_SOURCE_KEY));
    }

    public static void showConversations(Context context) {
        Log.i(TAG, "showConversations: no chat screen in this build");
        Toast.makeText(context, "Chat is not available in this version of the app",
                Toast.LENGTH_LONG).show();
    }

    public static void showFAQs(Context context) {
        Log.i(TAG, "showFAQs: no FAQ screen in this build");
        Toast.makeText(context, "FAQs are not available in this version of the app",
                Toast.LENGTH_LONG).show();
    }

    public static void showFAQs(Context context, FaqOptions options) {
        Log.i(TAG, "showFAQs: no FAQ screen in this build");
        Toast.makeText(context, "FAQs are not available in this version of the app",
                Toast.LENGTH_LONG).show();
    }

    public static void sendMessage(Context context, FreshchatMessage message) {
        if (message == null || isEmpty(message.getMessage())) {
            Log.w(TAG, "sendMessage: empty message not sent");
            return;
        }
        Freshchat freshchat = getInstance(context);
        int queued;
        synchronized (freshchat) {
            freshchat.outbox.add(message.getMessage());
            queued = freshchat.outbox.size();
        }
        Log.i(TAG, "message queued for the support conversation (" + queued + " waiting): "
                + message.getMessage());
    }

    public synchronized void init(FreshchatConfig config) {
        if (config == null || isEmpty(config.getAppId()) || isEmpty(config.getAppKey())) {
            throw new IllegalArgumentException("Freshchat needs an app id and an app key");
        }
    }

    /** A copy of the current user: changes to it count once they are passed to setUser. */
    public synchronized FreshchatUser getUser() {
        return user.copy();
    }

    public synchronized void setUser(FreshchatUser user) {
        if (user != null) {
            this.user = user.copy();
        }
    }

    public void setNotificationConfig(FreshchatNotificationConfig config) {
    }

    public void identifyUser(String externalId, String restoreId) {
        boolean generated;
        synchronized (this) {
            if (isEmpty(externalId)) {
                throw new IllegalArgumentException("identifyUser needs an external id");
            }
            generated = isEmpty(restoreId);
            user.identify(externalId, generated ? UUID.randomUUID().toString() : restoreId);
        }
        if (generated) {
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent(ACTION_USER_RESTORE_ID_GENERATED));
        }
    }

    public void setPushRegistrationToken(String token) {
    }

    public void handleFcmMessage(RemoteMessage message) {
        if (!isFreshchatNotification(message)) {
            return;
        }
        int count;
        synchronized (this) {
            count = ++unreadCount;
        }
        Log.i(TAG, "chat message pushed for " + user.getExternalId() + ", " + count + " unread");
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent(ACTION_MESSAGE_COUNT_CHANGED));
    }

    public void getUnreadCountAsync(final UnreadCountCallback callback) {
        final int count;
        synchronized (this) {
            count = unreadCount;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(FreshchatCallbackStatus.STATUS_SUCCESS, count);
            }
        });
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
