/*
 * Stand-in for the caller-ID verification SDK's ITrueCallback (com.obromex.android.sdk), which no
 * registry serves: how TrueSDK reports a shared profile, a failure to share one, or that the
 * number has to be verified by OTP instead.
 */
package com.obromex.android.sdk;

public interface ITrueCallback {

    void onSuccessProfileShared(TrueProfile trueProfile);

    void onFailureProfileShared(TrueError trueError);

    void onOtpRequired();
}
