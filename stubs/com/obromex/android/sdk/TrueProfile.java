/*
 * Stand-in for the caller-ID verification SDK's TrueProfile (com.obromex.android.sdk), which no
 * registry serves: a user's profile as shared by the caller-ID app, with the signed payload the
 * app's server checks (payload, signature, signatureAlgorithm). A profile built with Builder holds
 * only the name, for an OTP check.
 */
package com.obromex.android.sdk;

import java.io.Serializable;

public class TrueProfile implements Serializable {

    public final String firstName;
    public final String lastName;
    public final String payload;
    public final String signature;
    public final String signatureAlgorithm;

    TrueProfile(String firstName, String lastName, String payload, String signature,
            String signatureAlgorithm) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.payload = payload;
        this.signature = signature;
        this.signatureAlgorithm = signatureAlgorithm;
    }

    public static class Builder {
        private final String firstName;
        private final String lastName;

        public Builder(String firstName, String lastName) {
            this.firstName = firstName;
            this.lastName = lastName;
        }

        public TrueProfile build() {
            return new TrueProfile(firstName, lastName, null, null, null);
        }
    }
}
