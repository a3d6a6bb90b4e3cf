/*
 * Stand-in for Instabug's InstabugColorTheme (com.instabug.library), whose served versions lack
 * the calls this app makes: the colour theme of the bug-report screens.
 */
package com.instabug.library;

public enum InstabugColorTheme {
    InstabugColorThemeLight
}
