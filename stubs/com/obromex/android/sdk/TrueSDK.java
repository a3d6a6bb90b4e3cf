/*
 * Stand-in for the caller-ID verification SDK's TrueSDK (com.obromex.android.sdk), which no
 * registry serves. A profile can only be shared by the caller-ID app, and a number verified by OTP
 * only through the SDK's backend; neither is on this machine. So onActivityResultObtained shares a
 * profile when the result intent carries one (under TrueProfile's class name) and otherwise asks for
 * OTP verification (or reports the user's refusal on a cancelled result). As a plain stand-in for
 * the verification service, requestVerification issues a 6-digit code for the number (logged under
 * the tag TrueSDK, as the service would text it) and reports it sent; verifyOtp accepts that code
 * for that number and refuses any other. Nothing is sent anywhere.
 */
package com.obromex.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.obromex.android.sdk.clients.OtpCallback;

import java.security.SecureRandom;

public class TrueSDK {

    private static final String TAG = "TrueSDK";

    /** OtpCallback request codes: an OTP was to be sent; an OTP was to be checked. */
    private static final int REQUEST_OTP_SEND = 1;
    private static final int REQUEST_OTP_VERIFY = 2;
    /** TrueException types. */
    private static final int EXCEPTION_INVALID_INPUT = 1;
    /** TrueError type when the user declined to share the profile. */
    private static final int ERROR_USER_DENIED = 2;

    private static TrueSDK instance;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final ITrueCallback callback;
    private String pendingCountryIso;
    private String pendingPhone;
    private String pendingCode;

    private TrueSDK(ITrueCallback callback) {
        this.callback = callback;
    }

    public static synchronized void init(Activity activity, ITrueCallback callback) {
        if (activity == null || callback == null) {
            throw new IllegalArgumentException("TrueSDK.init needs an activity and a callback");
        }
        instance = new TrueSDK(callback);
    }

    public static synchronized TrueSDK getInstance() {
        if (instance == null) {
            throw new IllegalStateException("TrueSDK.init has not been called");
        }
        return instance;
    }

    /** Returns whether the result was a profile-sharing result this SDK handled. */
    public boolean onActivityResultObtained(Activity activity, int resultCode, Intent data) {
        Object shared = data == null ? null : data.getSerializableExtra(TrueProfile.class.getName());
        if (resultCode == Activity.RESULT_OK && shared instanceof TrueProfile) {
            callback.onSuccessProfileShared((TrueProfile) shared);
        } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
            callback.onFailureProfileShared(new TrueError(ERROR_USER_DENIED));
        } else {
            callback.onOtpRequired();
        }
        return true;
    }

    public void requestVerification(String countryIso, String phoneNumber, OtpCallback otpCallback) {
        if (countryIso == null || !countryIso.matches("[A-Za-z]{2}")
                || phoneNumber == null || !phoneNumber.matches("\\d{6,15}")) {
            otpCallback.onOtpFailure(REQUEST_OTP_SEND, new TrueException(EXCEPTION_INVALID_INPUT,
                    "Invalid phone number " + countryIso + " " + phoneNumber));
            return;
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        synchronized (this) {
            pendingCountryIso = countryIso.toUpperCase();
            pendingPhone = phoneNumber;
            pendingCode = code;
        }
        Log.i(TAG, "OTP for " + pendingCountryIso + " " + phoneNumber + ": " + code);
        otpCallback.onOtpSuccess(REQUEST_OTP_SEND, null);
    }

    public void verifyOtp(TrueProfile profile, String otp, OtpCallback otpCallback) {
        String phone, code;
        synchronized (this) {
            phone = pendingPhone;
            code = pendingCode;
        }
        if (phone == null) {
            otpCallback.onOtpFailure(REQUEST_OTP_VERIFY, new TrueException(EXCEPTION_INVALID_INPUT,
                    "No number is waiting for verification"));
            return;
        }
        if (profile == null || otp == null || !otp.matches("\\d{4,8}")) {
            otpCallback.onOtpFailure(REQUEST_OTP_VERIFY, new TrueException(EXCEPTION_INVALID_INPUT,
                    "Invalid OTP"));
            return;
        }
        if (!otp.equals(code)) {
            otpCallback.onOtpFailure(REQUEST_OTP_VERIFY, new TrueException(EXCEPTION_INVALID_INPUT,
                    "Incorrect OTP. Please try again."));
            return;
        }
        synchronized (this) {
            pendingPhone = null;
            pendingCode = null;
        }
        Log.i(TAG, "verified " + pendingCountryIso + " " + phone + " for " + profile.firstName);
        otpCallback.onOtpSuccess(REQUEST_OTP_VERIFY, otp);
    }
}
