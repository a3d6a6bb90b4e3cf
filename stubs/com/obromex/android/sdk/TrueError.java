/*
 * Stand-in for the caller-ID verification SDK's TrueError (com.obromex.android.sdk), which no
 * registry serves: why a profile could not be shared, as an error type code.
 */
package com.obromex.android.sdk;

public class TrueError {

    private final int errorType;

    TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
