/*
 * Stand-in for Freshchat's FreshchatNotificationConfig (com.freshchat.consumer.sdk), which no
 * registry serves: how a chat notification is shown (sound, icons, priority) and which activity
 * opens when the chat it leads to is closed.
 */
package com.freshchat.consumer.sdk;

public class FreshchatNotificationConfig {

    private boolean notificationSoundEnabled;
    private int smallIcon;
    private int largeIcon;
    private String activityOnFinish;
    private int priority;

    public FreshchatNotificationConfig setNotificationSoundEnabled(boolean enabled) {
        this.notificationSoundEnabled = enabled;
        return this;
    }

    public FreshchatNotificationConfig setSmallIcon(int resId) {
        this.smallIcon = resId;
        return this;
    }

    public FreshchatNotificationConfig setLargeIcon(int resId) {
        this.largeIcon = resId;
        return this;
    }

    public FreshchatNotificationConfig launchActivityOnFinish(String activityClassName) {
        this.activityOnFinish = activityClassName;
        return this;
    }

    public FreshchatNotificationConfig setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    @Override
    public String toString() {
        return "FreshchatNotificationConfig{sound=" + notificationSoundEnabled + ", smallIcon="
                + smallIcon + ", largeIcon=" + largeIcon + ", activityOnFinish=" + activityOnFinish
                + ", priority=" + priority + "}";
    }
}
