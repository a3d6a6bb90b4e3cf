/*
 * Stand-in for Freshchat's FreshchatMessage (com.freshchat.consumer.sdk), which no registry
 * serves: a text message the user sends into the support conversation with Freshchat.sendMessage.
 */
package com.freshchat.consumer.sdk;

public class FreshchatMessage {

    private String message;

    public FreshchatMessage setMessage(String message) {
        this.message = message;
        return this;
    }

    String getMessage() {
        return message;
    }
}
