/*
 * Stand-in for Instabug's InstabugInvocationEvent (com.instabug.library.invocation), whose served
 * versions lack the calls this app makes: what opens a bug report; SHAKE is shaking the device.
 */
package com.instabug.library.invocation;

public enum InstabugInvocationEvent {
    SHAKE
}
