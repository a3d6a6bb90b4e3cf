/*
 * Stand-in for the R class of Instabug's all-in-one library (com.instabug.all), whose served
 * versions lack the calls this app makes. Library resources merge into the app's at build time,
 * so a library's R.id.container is the app's R.id.container; this R gives that same value.
 */
package com.instabug.all;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int container = com.alvatia.R.id.container;

        private id() {
        }
    }
}
