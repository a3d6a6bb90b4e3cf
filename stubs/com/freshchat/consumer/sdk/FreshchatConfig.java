/*
 * Stand-in for Freshchat's FreshchatConfig (com.freshchat.consumer.sdk), which no registry
 * serves: the app id and key Freshchat.init is given, and whether the chat may take pictures with
 * the camera or from the gallery.
 */
package com.freshchat.consumer.sdk;

public class FreshchatConfig {

    private final String appId;
    private final String appKey;
    private boolean cameraCaptureEnabled = true;
    private boolean gallerySelectionEnabled = true;

    public FreshchatConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public FreshchatConfig setCameraCaptureEnabled(boolean enabled) {
        this.cameraCaptureEnabled = enabled;
        return this;
    }

    public FreshchatConfig setGallerySelectionEnabled(boolean enabled) {
        this.gallerySelectionEnabled = enabled;
        return this;
    }

    String getAppId() {
        return appId;
    }

    String getAppKey() {
        return appKey;
    }

    @Override
    public String toString() {
        return "FreshchatConfig{appId=" + appId + ", camera=" + cameraCaptureEnabled
                + ", gallery=" + gallerySelectionEnabled + "}";
    }
}
