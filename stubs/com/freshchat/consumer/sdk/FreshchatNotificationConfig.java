/*
 * Stand-in for Freshchat's FreshchatNotificationConfig (com.freshchat.consumer.sdk), which no
 * registry serves: how the SDK's own chat notifications are shown (sound, icons, priority) and
 * which activity opens when the chat they lead to is closed. This build shows no such
 * notification (the app shows its own), so the settings are taken and not used.
 */
package com.freshchat.consumer.sdk;

public class FreshchatNotificationConfig {

    public FreshchatNotificationConfig setNotificationSoundEnabled(boolean enabled) {
        return this;
    }

    public FreshchatNotificationConfig setSmallIcon(int resId) {
        return this;
    }

    public FreshchatNotificationConfig setLargeIcon(int resId) {
        return this;
    }

    public FreshchatNotificationConfig launchActivityOnFinish(String activityClassName) {
        return this;
    }

    public FreshchatNotificationConfig setPriority(int priority) {
        return this;
    }
}
