/*
 * Stand-in for Freshchat's UnreadCountCallback (com.freshchat.consumer.sdk), which no registry
 * serves: receives the number of unread chat messages asked for with getUnreadCountAsync.
 */
package com.freshchat.consumer.sdk;

public interface UnreadCountCallback {

    void onResult(FreshchatCallbackStatus status, int unreadCount);
}
