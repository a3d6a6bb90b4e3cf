/*
 * Gson model for a verification reply: an immutable holder of four strings keyed by the JSON names
 * in the SerializedName annotations, with only secretToken readable outside the class.
 */
package com.obromex.android.sdk.model;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.support.annotation.VisibleForTesting;

import com.google.gson.annotations.SerializedName;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class VerificationResponse {

    @SerializedName("verificationToken")
    private final String verificationToken;
    @SerializedName("phoneNumber")
    private final String phoneNumber;
    @SerializedName("countryCodeName")
    private final String countryCodeName;
    @SerializedName("secretToken")
    @VisibleForTesting
    public final String secretToken;

    /**
     * Each value is final and assigned once here; the private fields are reached only through
     * reflection, as Gson does when reading or writing JSON.
     */
    public VerificationResponse(@NonNull String verificationToken, @NonNull String phoneNumber, @NonNull String countryCodeName, @NonNull String secretToken) {
        this.verificationToken = verificationToken;
        this.phoneNumber = phoneNumber;
        this.countryCodeName = countryCodeName;
        this.secretToken = secretToken;
    }

}
