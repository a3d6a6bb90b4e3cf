/*
 * Keeps SDK-wide configuration in one process-wide instance: callbacks, colors, locale, tags,
 * report state, feature switches and a small map from Uri to string path. getInstance creates the
 * instance on first use, and initialize replaces it, resetting every value to the constructor
 * defaults. Other code reads and writes the settings through plain getters and setters, some of
 * them package-private so only this package can reach them.
 */
package com.instabug.library.settings;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.ColorInt;

import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.OnSdkDismissedCallback;
import com.instabug.library.OnSdkInvokedCallback;
import com.instabug.library.invocation.OnInvokeCallback;
import com.instabug.library.model.Report;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;

public class InstabugSettings {

    /**
     * Shared by every caller of getInstance and replaced wholesale by initialize.
     */
    private static InstabugSettings instance;

    private int primaryColor;
    private int reportState;
    private Locale locale = null;
    private OnInvokeCallback invokeCallback;
    @Deprecated
    private Runnable invokeRunnable;

    private LinkedHashMap<Uri, String> uriStringMap;
    private long sessionStartTime;
    private ArrayList<String> tags;
    private OnSdkInvokedCallback sdkInvokedCallback;

    private boolean screenshotsEnabled = false;

    private InstabugCustomTextPlaceHolder customTextPlaceHolder;
    private int floatingButtonOffset;
    private boolean autoScreenshotEnabled;
    private boolean logsEnabled;
    private OnSdkDismissedCallback sdkDismissedCallback;
    private boolean notificationsEnabled;
    private boolean userStepsEnabled;
    private boolean crashReportingEnabled;
    private boolean consoleLogEnabled;
    private int sessionTimeout;
    private boolean invocationEnabled;
    private Report.OnReportCreatedListener reportCreatedListener;

    private InstabugSettings() {
        // -2 is the starting report state, and resetReportState restores it.
        reportState = -2;
        logsEnabled = false;
        userStepsEnabled = false;
        crashReportingEnabled = false;
        consoleLogEnabled = false;
        sessionTimeout = 30000; // default
        notificationsEnabled =  true;
        invocationEnabled = false;

        // Both collections start empty. The map's 10 is only its initial capacity; putUriString
        // enforces the limit of 10 entries.
        tags = new ArrayList<>();
        uriStringMap = new LinkedHashMap<>(10);
    }

    /**
     * Discards the current instance, so anything set before this call is lost, such as tags,
     * callbacks and the Uri map.
     */
    public static void initialize() {
        instance = new InstabugSettings();
    }

    /**
     * Creates the instance lazily when initialize has not run, so callers get a non-null instance.
     */
    public static InstabugSettings getInstance() {
        if (instance == null) {
            instance = new InstabugSettings();
        }
        return instance;
    }

    public OnInvokeCallback getInvokeCallback() {
        return invokeCallback;
    }

    public void setInvokeCallback(OnInvokeCallback invokeCallback) {
        this.invokeCallback = invokeCallback;
    }

    @Deprecated
    public Runnable getInvokeRunnable() {
        return invokeRunnable;
    }

    @Deprecated
    public void setInvokeRunnable(Runnable invokeRunnable) {
        this.invokeRunnable = invokeRunnable;
    }

    public OnSdkInvokedCallback getSdkInvokedCallback() {
        return sdkInvokedCallback;
    }

    public void setSdkInvokedCallback(OnSdkInvokedCallback sdkInvokedCallback){
        this.sdkInvokedCallback = sdkInvokedCallback;
    }

    /**
     * The first resolved locale is cached, so later configuration changes are not seen until
     * setLocale replaces it; setLocale(null) makes the next call read the configuration again.
     * From API level N the first entry of the locale list is used; below that, the single
     * configuration locale.
     */
    public Locale resolveLocale(Context context) {
        if (locale != null) return locale;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }

        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * Returns the live map, so changes made by the caller affect the stored settings.
     */
    public LinkedHashMap<Uri, String> getUriStringMap() {
        return uriStringMap;
    }

    public void putUriString(Uri uri, String stringPath) {
        // The map keeps at most 10 entries in insertion order. Adding an 11th new Uri first
        // removes the oldest one, while putting a Uri already present only replaces its path and
        // keeps its position, so nothing is evicted.
        if (uriStringMap.size() == 10 && !uriStringMap.containsKey(uri)) {
            Uri firstUri = uriStringMap.keySet().iterator().next();
            uriStringMap.remove(firstUri);
        }

        uriStringMap.put(uri, stringPath);
    }

    public void clearUriStrings() {
        uriStringMap.clear();
    }

    /**
     * Returns the live list, which addTags appends to.
     */
    public ArrayList<String> getTags() {
        return tags;
    }

    /**
     * Appends in the given order and keeps duplicates.
     */
    public void addTags(String... tags) {
        Collections.addAll(this.tags, tags);
    }

    public void clearTags() {
        // A new list is assigned rather than the old one cleared, so a list obtained earlier from
        // getTags keeps its old tags.
        this.tags = new ArrayList<>();
    }

    public long getSessionStartTime() {
        return sessionStartTime;
    }

    public void setSessionStartTime(long sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(@ColorInt int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public boolean isScreenshotsEnabled() {
        return screenshotsEnabled;
    }

    public void setScreenshotsEnabled(boolean screenshotsEnabled) {
        this.screenshotsEnabled = screenshotsEnabled;
    }

    public InstabugCustomTextPlaceHolder getCustomTextPlaceHolder() {
        return customTextPlaceHolder;
    }

    public void setCustomTextPlaceHolder(InstabugCustomTextPlaceHolder customTextPlaceHolder) {
        this.customTextPlaceHolder = customTextPlaceHolder;
    }

    public int getFloatingButtonOffset() {
        return floatingButtonOffset;
    }

    public void setFloatingButtonOffset(int floatingButtonOffset) {
        this.floatingButtonOffset = floatingButtonOffset;
    }

    public void setReportState(int reportState) {
        this.reportState = reportState;
    }

    public int getReportState() {
        return reportState;
    }

    public void resetReportState() {
        reportState = -2;
    }

    /**
     * Package-private, like the logs, notifications and report-created listener accessors, so only
     * code in this package reads or sets it.
     */
    boolean isAutoScreenshotEnabled() {
        return autoScreenshotEnabled;
    }

    void setAutoScreenshotEnabled(boolean autoScreenshotEnabled) {
        this.autoScreenshotEnabled = autoScreenshotEnabled;
    }

    boolean isLogsEnabled() {
        return logsEnabled;
    }

    void setLogsEnabled(boolean logsEnabled) {
        this.logsEnabled = logsEnabled;
    }

    public OnSdkDismissedCallback getSdkDismissedCallback() {
        return sdkDismissedCallback;
    }

    public void setSdkDismissedCallback(OnSdkDismissedCallback sdkDismissedCallback) {
        this.sdkDismissedCallback = sdkDismissedCallback;
    }

    void setNotificationsEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public boolean isUserStepsEnabled() {
        return userStepsEnabled;
    }

    public void setUserStepsEnabled(boolean userStepsEnabled) {
        this.userStepsEnabled = userStepsEnabled;
    }

    public boolean isCrashReportingEnabled() {
        return crashReportingEnabled;
    }

    public void setCrashReportingEnabled(boolean crashReportingEnabled) {
        this.crashReportingEnabled = crashReportingEnabled;
    }

    public boolean isConsoleLogEnabled() {
        return consoleLogEnabled;
    }

    public void setConsoleLogEnabled(boolean consoleLogEnabled) {
        this.consoleLogEnabled = consoleLogEnabled;
    }

    public void setSessionTimeout(int sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public int getSessionTimeout() {
        return sessionTimeout;
    }

    public void setInvocationEnabled(boolean invocationEnabled) {
        this.invocationEnabled = invocationEnabled;
    }

    public boolean isInvocationEnabled() { return invocationEnabled; }

    Report.OnReportCreatedListener getReportCreatedListener() {
        return reportCreatedListener;
    }

    void setReportCreatedListener(Report.OnReportCreatedListener reportCreatedListener) {
        this.reportCreatedListener = reportCreatedListener;
    }
}
