/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase.messaging): one push
 * message, read from the extras of the intent that delivered it. getData() holds the sender's
 * key/value payload, without the keys the transport adds (from, collapse_key, message_type and
 * the google. / gcm. ones).
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;

    RemoteMessage(Bundle bundle) {
        Map<String, String> payload = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if (key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from")
                        || key.equals("collapse_key") || key.equals("message_type")) {
                    continue;
                }
                Object value = bundle.get(key);
                if (value instanceof String) {
                    payload.put(key, (String) value);
                }
            }
        }
        this.data = Collections.unmodifiableMap(payload);
    }

    public Map<String, String> getData() {
        return data;
    }
}
