package com.instabug.chat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds the annotation for chat invocation modes.
 */
public class Invocation {

    /**
     * Source-only marker for chat invocation mode values; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChatInvocationMode {
    }
}
