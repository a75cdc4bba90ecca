/*
 * Reports that a push was delivered, with event code "n:pr" and the push and instance ids.
 */
package com.obsalio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A push was delivered to the device. */
public final class EventPushReceive extends ObsalioEvent {
    /**
     * Serialized under "pi", and "pii" for the instance id, the same keys as the push open and
     * push dismiss events.
     */
    @Expose
    @SerializedName("pi")
    private final String pushId;
    @Expose
    @SerializedName("pii")
    private final String pushInstanceId;

    public EventPushReceive(String pushId, String pushInstanceId) {
        this.pushId = pushId;
        this.pushInstanceId = pushInstanceId;
    }

    @Override
    public String eventCode() {
        return "n:pr";
    }
}
