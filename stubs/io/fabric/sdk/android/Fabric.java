/*
 * Stand-in for Fabric (io.fabric.sdk.android.Fabric), which no registry serves. Fabric.with keeps
 * the kits it is given, starts each one with the application context, and hands them out again
 * by class to the kits' own static entry points (Crashlytics.getInstance()).
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class Fabric {

    private static volatile Fabric singleton;

    private final Context context;
    private final Map<Class<? extends Kit>, Kit> kits = new LinkedHashMap<>();

    private Fabric(Context context) {
        this.context = context;
    }

    /**
     * The first call sets Fabric up with its kits; later calls add kits of classes not seen yet
     * and keep the ones already running.
     */
    public static Fabric with(Context context, Kit... kits) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        synchronized (Fabric.class) {
            if (singleton == null) {
                Context app = context.getApplicationContext();
                singleton = new Fabric(app != null ? app : context);
            }
            for (Kit kit : kits) {
                if (kit == null || singleton.kits.containsKey(kit.getClass())) {
                    continue;
                }
                kit.attach(singleton.context);
                singleton.kits.put(kit.getClass(), kit);
                kit.doInBackground();
            }
            return singleton;
        }
    }

    /** The running kit of that class, or null when Fabric.with has not started one. */
    public static <T extends Kit> T getKit(Class<T> cls) {
        Fabric fabric = singleton;
        if (fabric == null) {
            return null;
        }
        synchronized (Fabric.class) {
            return cls.cast(fabric.kits.get(cls));
        }
    }
}
