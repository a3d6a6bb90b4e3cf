/*
 * Prints a boxed notice about renamed and deprecated SDK APIs to the Android info log. One lazily
 * created shared instance keeps the time of the last print, so calls to log within 20 seconds of
 * it print nothing. Printing also requires that the SDK reports it is built and that the host
 * app's application info marks it debuggable.
 */
package com.instabug.library.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.instabug.library.Instabug;

public class InstabugDeprecationLogger {

    private static InstabugDeprecationLogger INSTANCE;
    /**
     * Wall-clock milliseconds of the last print; it starts at zero, so the first call that passes
     * the other checks prints.
     */
    private long lastCalled;

    private InstabugDeprecationLogger(){

    }

    public static InstabugDeprecationLogger getInstance(){
        if (INSTANCE == null){
            INSTANCE = new InstabugDeprecationLogger();
        }
        return INSTANCE;
    }

    public void log() {
        if (Instabug.isBuilt()) {
            Context context = Instabug.getApplicationContext();
            // A nonzero bitwise AND means the debuggable flag bit is set.
            if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                // For example, with a last print at 100000 ms, a call at 115000 gives 15000, which
                // is not above 20000, so it is skipped; a call at 121000 prints.
                if (System.currentTimeMillis() - lastCalled > 20000) {
                    lastCalled = System.currentTimeMillis();
                    String deprecationMessage = " \n" +
            "+---------------------------------------------------------------------------------------+\n" +
            "|                           [Instabug] Our APIs have changed!                           |\n" +
            "+---------------------------------------------------------------------------------------+\n" +
            "| To make our APIs more intuitive and easily reachable, we renamed some of them,        |\n" +
            "| and restructured them into different classes.                                         |\n" +
            "|                                                                                       |\n" +
            "| Starting from version 8.0 of the SDK, you'll need to migrate to our new APIs. Old     |\n" +
            "| APIs are currently deprecated, and while they still function, they will be completely |\n" +
            "| removed in a future release.                                                          |\n" +
            "|                                                                                       |\n" +
            "| To adopt the new changes, please refer to our migration guide at:                     |\n" +
            "| https://docs.sdk.example/                                                             |\n" +
            "+---------------------------------------------------------------------------------------+";
                    Log.i("INSTABUG", deprecationMessage);
                }
            }
        }
    }
}
