/*
 * Reports that a push notification was dismissed, with event code "n:pd" and the push and instance
 * ids.
 */
package com.obsalio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A push notification was swiped away. */
public final class EventPushDismiss extends ObsalioEvent {
    /**
     * Serialized as "pi". The instance id below goes out as "pii", the same keys the other push
     * events use.
     */
    @Expose
    @SerializedName("pi")
    private final String pushId;
    @Expose
    @SerializedName("pii")
    private final String pushInstanceId;

    public EventPushDismiss(String pushId, String pushInstanceId) {
        this.pushId = pushId;
        this.pushInstanceId = pushInstanceId;
    }

    @Override
    public String eventCode() {
        return "n:pd";
    }
}
