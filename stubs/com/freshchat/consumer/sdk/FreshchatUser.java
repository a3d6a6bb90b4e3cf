/*
 * Stand-in for Freshchat's FreshchatUser (com.freshchat.consumer.sdk), which no registry serves:
 * the chat user's name, e-mail and phone, and the restore id Freshchat keeps for the user.
 */
package com.freshchat.consumer.sdk;

public class FreshchatUser {

    private String firstName;
    private String email;
    private String phoneCountryCode;
    private String phone;
    private String externalId;
    private String restoreId;

    public FreshchatUser setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public FreshchatUser setEmail(String email) {
        this.email = email;
        return this;
    }

    public FreshchatUser setPhone(String countryCode, String phone) {
        this.phoneCountryCode = countryCode;
        this.phone = phone;
        return this;
    }

    public String getRestoreId() {
        return restoreId;
    }

    void identify(String externalId, String restoreId) {
        this.externalId = externalId;
        this.restoreId = restoreId;
    }

    String getExternalId() {
        return externalId;
    }

    FreshchatUser copy() {
        FreshchatUser user = new FreshchatUser();
        user.firstName = firstName;
        user.email = email;
        user.phoneCountryCode = phoneCountryCode;
        user.phone = phone;
        user.externalId = externalId;
        user.restoreId = restoreId;
        return user;
    }

    @Override
    public String toString() {
        return "FreshchatUser{firstName=" + firstName + ", email=" + email + ", phone="
                + phoneCountryCode + " " + phone + ", externalId=" + externalId + "}";
    }
}
