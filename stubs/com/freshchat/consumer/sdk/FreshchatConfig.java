/*
 * Stand-in for Freshchat's FreshchatConfig (com.freshchat.consumer.sdk), which no registry
 * serves: the app id and key Freshchat.init is given. Whether the chat may take pictures with the
 * camera or from the gallery matters to its chat screen only, which this build lacks.
 */
package com.freshchat.consumer.sdk;

public class FreshchatConfig {

    private final String appId;
    private final String appKey;

    public FreshchatConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public FreshchatConfig setCameraCaptureEnabled(boolean enabled) {
        return this;
    }

    public FreshchatConfig setGallerySelectionEnabled(boolean enabled) {
        return this;
    }

    String getAppId() {
        return appId;
    }

    String getAppKey() {
        return appKey;
    }
}
