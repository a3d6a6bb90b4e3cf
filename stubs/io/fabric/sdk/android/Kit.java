/*
 * Stand-in for Fabric's Kit (io.fabric.sdk.android), which no registry serves: the base of a
 * component that Fabric.with starts. Fabric hands each kit the application context, then lets it
 * initialise itself.
 */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit<Result> {

    private Context context;

    /** Called by Fabric.with before the kit starts. */
    void attach(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The application context Fabric started this kit with, or null before Fabric.with. */
    protected Context getContext() {
        return context;
    }

    /** Starts the kit; Fabric.with runs this once, right after attach. */
    protected abstract Result doInBackground();
}
