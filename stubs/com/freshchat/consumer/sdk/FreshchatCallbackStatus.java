/*
 * Stand-in for Freshchat's FreshchatCallbackStatus (com.freshchat.consumer.sdk), which no registry
 * serves: the outcome a Freshchat callback reports.
 */
package com.freshchat.consumer.sdk;

public enum FreshchatCallbackStatus {
    STATUS_SUCCESS
}
