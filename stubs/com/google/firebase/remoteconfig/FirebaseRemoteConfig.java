/*
 * Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig);
 * the served versions no longer have this old API (activateFetched). It keeps the defaults the
 * app sets; getString answers the active (fetched and activated) value for a key, else its
 * default, else "". fetch() asks the Remote Config backend named by the system property
 * alvatia.remoteconfig.url (the local server stand-in answers a JSON object of key/value pairs)
 * on a background thread; a fetch younger than cacheExpirationSeconds is answered from what was
 * fetched. Without that property, or when the backend cannot be reached, the Task fails, nothing
 * new can be activated and the app runs on its defaults, as it does offline with the real SDK.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    /** System property naming the Remote Config backend's URL. */
    public static final String BACKEND_URL = "alvatia.remoteconfig.url";

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private boolean fetchedPending;
    private long lastFetchMillis;
    private final Executor fetcher = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "remote-config-fetch");
        t.setDaemon(true);
        return t;
    });

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Replaces the defaults; each value is kept as its string form, as the real ones are. */
    public synchronized void setDefaults(Map<String, Object> defaults) {
        this.defaults.clear();
        if (defaults == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    /**
     * Asks the backend for the current values unless the last fetch is younger than
     * cacheExpirationSeconds; the values are kept as fetched until activateFetched().
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        if (cacheExpirationSeconds < 0) {
            return Tasks.forException(new IllegalArgumentException(
                    "cacheExpirationSeconds must not be negative: " + cacheExpirationSeconds));
        }
        synchronized (this) {
            if (lastFetchMillis > 0 && System.currentTimeMillis() - lastFetchMillis < cacheExpirationSeconds * 1000) {
                return Tasks.forResult(null);
            }
        }
        String url = System.getProperty(BACKEND_URL);
        if (url == null || url.isEmpty()) {
            return Tasks.forException(new IOException(
                    "Remote Config fetch failed: no Remote Config backend is reachable from this build"));
        }
        return Tasks.call(fetcher, () -> {
            Map<String, String> values = download(url);
            synchronized (this) {
                fetched.clear();
                fetched.putAll(values);
                fetchedPending = true;
                lastFetchMillis = System.currentTimeMillis();
            }
            return null;
        });
    }

    private static Map<String, String> download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Remote Config fetch failed: HTTP " + connection.getResponseCode());
            }
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject body = new JsonParser().parse(in).getAsJsonObject();
                Map<String, String> values = new HashMap<>();
                for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
                    JsonElement v = entry.getValue();
                    values.put(entry.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
                return values;
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Makes the values of the last successful fetch the active ones; false when there are none
     * that are not active already, as the real one answers.
     */
    public synchronized boolean activateFetched() {
        if (!fetchedPending) {
            return false;
        }
        active.clear();
        active.putAll(fetched);
        fetchedPending = false;
        return true;
    }

    public synchronized String getString(String key) {
        if (key == null) {
            return "";
        }
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }
}
