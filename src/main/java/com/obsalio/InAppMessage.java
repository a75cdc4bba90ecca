/*
 * Holds an in-app message's content, the push ids it reports with, and its button action, and
 * tells whether it has expired.
 */
package com.obsalio;

import com.google.gson.JsonObject;

/**
 * An in-app message waiting in StateManager: its content ("title", "text", "button") and the push
 * action its button runs.
 */
public class InAppMessage {
    private final JsonObject content;
    private final String pushId;
    private final String pushInstanceId;
    private final JsonObject action;
    /**
     * The time in epoch milliseconds after which the message counts as expired. Null means it
     * never expires.
     */
    private final Long expirationTime;

    public InAppMessage(JsonObject content, String pushId, String pushInstanceId, JsonObject action, Long expirationTime) {
        this.content = content;
        this.pushId = pushId;
        this.pushInstanceId = pushInstanceId;
        this.action = action;
        this.expirationTime = expirationTime;
    }

    public JsonObject getContent() {
        return content;
    }

    public String getPushId() {
        return pushId;
    }

    public String getPushInstanceId() {
        return pushInstanceId;
    }

    public JsonObject getAction() {
        return action;
    }

    public boolean isExpired() {
        // The check is strict. With an expiration of 1000, the message is still valid at time 1000
        // and expired at 1001.
        return expirationTime != null && expirationTime < System.currentTimeMillis();
    }
}
