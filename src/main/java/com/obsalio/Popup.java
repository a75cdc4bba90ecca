/*
 * Immutable record of a popup held for display, with isExpired as its only derived check. It
 * compares the expiry time against the current clock.
 */
package com.obsalio;

import com.google.gson.JsonObject;

/**
 * A popup waiting in StateManager. Web-widget popups show their content in
 * ObsalioWebViewPopupActivity; others run their action.
 */
public class Popup {
    private final String id;
    private final String instanceId;
    private final JsonObject action;
    /**
     * Epoch milliseconds, matching System.currentTimeMillis; null means the popup never expires.
     */
    private final Long expirationTime;
    private final boolean webWidget;
    /**
     * StateManager.removeInstantPopup drops such a popup when the app goes to the background while
     * it is still waiting.
     */
    private final boolean instantShow;

    public Popup(String id, String instanceId, JsonObject action, Long expirationTime, boolean webWidget, boolean instantShow) {
        this.id = id;
        this.instanceId = instanceId;
        this.action = action;
        this.expirationTime = expirationTime;
        this.webWidget = webWidget;
        this.instantShow = instantShow;
    }

    public String getId() {
        return id;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public JsonObject getAction() {
        return action;
    }

    public boolean isWebWidget() {
        return webWidget;
    }

    public boolean isInstantShow() {
        return instantShow;
    }

    /**
     * Expired only strictly after the deadline: with expirationTime 1000, a clock of 1000 is still
     * live and 1001 is expired.
     */
    public boolean isExpired() {
        return expirationTime != null && expirationTime < System.currentTimeMillis();
    }
}
