/*
 * Stand-in for the caller-ID verification SDK's OtpCallback (com.obromex.android.sdk.clients),
 * which no registry serves: the outcome of a number-verification request (request code 1: OTP
 * sent) or of an OTP check (request code 2: number verified).
 */
package com.obromex.android.sdk.clients;

import com.obromex.android.sdk.TrueException;

public interface OtpCallback {

    void onOtpSuccess(int requestCode, String otp);

    void onOtpFailure(int requestCode, TrueException exception);
}
