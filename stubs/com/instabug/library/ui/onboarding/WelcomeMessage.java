/*
 * Stand-in for Instabug's WelcomeMessage (com.instabug.library.ui.onboarding), whose served
 * versions lack the calls this app makes: whether a welcome message introduces bug reporting.
 */
package com.instabug.library.ui.onboarding;

public final class WelcomeMessage {

    public enum State {
        DISABLED
    }

    private WelcomeMessage() {
    }
}
