/*
 * Stand-in for Freshchat's FreshchatUser (com.freshchat.consumer.sdk), which no registry serves:
 * the chat user's id and the restore id Freshchat keeps for the user. Name, e-mail and phone go to
 * the SDK's backend only, which this build lacks.
 */
package com.freshchat.consumer.sdk;

public class FreshchatUser {

    private String externalId;
    private String restoreId;

    public FreshchatUser setFirstName(String firstName) {
        return this;
    }

    public FreshchatUser setEmail(String email) {
        return this;
    }

    public FreshchatUser setPhone(String countryCode, String phone) {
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
        user.externalId = externalId;
        user.restoreId = restoreId;
        return user;
    }
}
