/*
 * Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig);
 * the served versions no longer have this old API (activateFetched). It keeps the defaults the
 * app sets; getString answers the default for a key, or "" for a key without one. Fetching needs
 * the Remote Config backend, which this build has none of: fetch() completes its Task with that
 * failure, so no fetched values ever exist for activateFetched() to make active, and the app runs
 * on its defaults, as it does offline with the real SDK.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();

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

    /** The backend would be asked for values newer than cacheExpirationSeconds; there is none. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        if (cacheExpirationSeconds < 0) {
            return Tasks.forException(new IllegalArgumentException(
                    "cacheExpirationSeconds must not be negative: " + cacheExpirationSeconds));
        }
        return Tasks.forException(new IOException(
                "Remote Config fetch failed: no Remote Config backend is reachable from this build"));
    }

    /**
     * Would make the values of the last successful fetch the active ones; as no fetch succeeds
     * here, there is nothing to activate and the answer is false, as the real one gives then.
     */
    public boolean activateFetched() {
        return false;
    }

    public synchronized String getString(String key) {
        if (key == null) {
            return "";
        }
        String value = defaults.get(key);
        return value == null ? "" : value;
    }
}
