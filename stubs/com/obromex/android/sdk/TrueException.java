/*
 * Stand-in for the caller-ID verification SDK's TrueException (com.obromex.android.sdk), which no
 * registry serves: a failed verification request, with its type code and a message for the user.
 */
package com.obromex.android.sdk;

public class TrueException extends Exception {

    private final int exceptionType;
    private final String exceptionMessage;

    TrueException(int exceptionType, String exceptionMessage) {
        super(exceptionMessage);
        this.exceptionType = exceptionType;
        this.exceptionMessage = exceptionMessage;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    @Override
    public String toString() {
        return "TrueException{type=" + exceptionType + ", message=" + exceptionMessage + "}";
    }
}
