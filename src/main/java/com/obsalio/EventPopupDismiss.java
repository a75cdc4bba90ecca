/*
 * Reports that a popup was dismissed, with event code "n:ppd" and the popup and instance ids.
 */
package com.obsalio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A popup was closed with back. */
public final class EventPopupDismiss extends ObsalioEvent {
    /**
     * Sent under the short key "pi", and "pii" for the instance id.
     */
    @Expose
    @SerializedName("pi")
    private final String popupId;
    @Expose
    @SerializedName("pii")
    private final String instanceId;

    public EventPopupDismiss(String popupId, String instanceId) {
        this.popupId = popupId;
        this.instanceId = instanceId;
    }

    @Override
    public String eventCode() {
        return "n:ppd";
    }
}
