/*
 * Stand-in for Instabug's public API (com.instabug.library.Instabug), whose served versions lack
 * the calls this app makes. Instabug.Builder(...).build() starts it for the application; with the
 * SHAKE invocation event it listens to the accelerometer and opens a bug report
 * (BugReporting.invoke()) when the device is shaken harder than the shaking threshold. The
 * settings and the user's details are kept for that report; nothing is uploaded anywhere.
 */
package com.instabug.library;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.instabug.bug.BugReporting;
import com.instabug.library.invocation.InstabugInvocationEvent;
import com.instabug.library.ui.onboarding.WelcomeMessage;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class Instabug {

    private static final String TAG = "Instabug";
    /** Shakes closer together than this count as one. */
    private static final long SHAKE_DEBOUNCE_MS = 1000L;

    private static Application application;
    private static InstabugColorTheme colorTheme = InstabugColorTheme.InstabugColorThemeLight;
    private static int primaryColor;
    private static boolean[] attachmentTypesEnabled = {true, true, true, true};
    private static WelcomeMessage.State welcomeMessageState;
    private static String userName;
    private static String userEmail;
    private static final Map<String, String> userAttributes = new LinkedHashMap<>();
    private static SensorEventListener shakeListener;

    private Instabug() {
    }

    /** The application Instabug was built for, or null before Builder.build(). */
    public static synchronized Application getApplication() {
        return application;
    }

    public static synchronized void setColorTheme(InstabugColorTheme theme) {
        colorTheme = theme;
    }

    public static synchronized void setPrimaryColor(int color) {
        primaryColor = color;
    }

    /** Screenshot, extra screenshot, gallery image and screen recording, in that order. */
    public static synchronized void setAttachmentTypesEnabled(boolean initialScreenshot,
            boolean extraScreenshot, boolean galleryImage, boolean screenRecording) {
        attachmentTypesEnabled = new boolean[] {initialScreenshot, extraScreenshot, galleryImage,
                screenRecording};
    }

    public static synchronized void setWelcomeMessageState(WelcomeMessage.State state) {
        welcomeMessageState = state;
    }

    public static synchronized void identifyUser(String name, String email) {
        userName = name;
        userEmail = email;
    }

    public static synchronized void setUserAttribute(String key, String value) {
        if (key != null) {
            userAttributes.put(key, value);
        }
    }

    /** What a bug report would carry about the settings and the user, for BugReporting. */
    public static synchronized String describeReporter() {
        return "user=" + userName + " <" + userEmail + "> attributes=" + userAttributes
                + " theme=" + colorTheme + " primaryColor=#" + Integer.toHexString(primaryColor)
                + " attachments=" + Arrays.toString(attachmentTypesEnabled)
                + " welcomeMessage=" + welcomeMessageState;
    }

    private static synchronized void start(Application app, String token,
            InstabugInvocationEvent[] events) {
        application = app;
        Log.i(TAG, "started with token " + token + ", invocation events " + Arrays.toString(events));
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        if (shakeListener != null && sensors != null) {
            sensors.unregisterListener(shakeListener);
            shakeListener = null;
        }
        if (!Arrays.asList(events).contains(InstabugInvocationEvent.SHAKE) || sensors == null) {
            return;
        }
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            Log.w(TAG, "no accelerometer: shaking cannot open a bug report");
            return;
        }
        shakeListener = new SensorEventListener() {
            private long lastShake;

            @Override
            public void onSensorChanged(SensorEvent event) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                // Acceleration beyond gravity, in hundredths of m/s^2, the unit of the threshold.
                double force = Math.abs(Math.sqrt(x * x + y * y + z * z)
                        - SensorManager.GRAVITY_EARTH) * 100;
                long now = System.currentTimeMillis();
                if (force > BugReporting.getShakingThreshold() && now - lastShake > SHAKE_DEBOUNCE_MS) {
                    lastShake = now;
                    BugReporting.invoke();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensors.registerListener(shakeListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    public static class Builder {
        private final Application application;
        private final String token;
        private InstabugInvocationEvent[] invocationEvents = {InstabugInvocationEvent.SHAKE};

        public Builder(Application application, String token) {
            this.application = application;
            this.token = token;
        }

        public Builder setInvocationEvents(InstabugInvocationEvent... events) {
            this.invocationEvents = events == null ? new InstabugInvocationEvent[0] : events;
            return this;
        }

        public void build() {
            if (application == null) {
                throw new IllegalArgumentException("Instabug needs the application");
            }
            start(application, token, invocationEvents);
        }
    }
}
