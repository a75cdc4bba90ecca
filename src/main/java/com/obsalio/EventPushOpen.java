package com.obsalio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A push was opened: by its notification, or by the button or carousel item with the given id. */
public final class EventPushOpen extends ObsalioEvent {
    @Expose
    @SerializedName("pi")
    private final String pushId;
    @Expose
    @SerializedName("pii")
    private final String pushInstanceId;
    @Expose
    @SerializedName("ai")
    private final String actionId;

    public EventPushOpen(String pushId, String pushInstanceId) {
        this(pushId, pushInstanceId, null);
    }

    public EventPushOpen(String pushId, String pushInstanceId, String actionId) {
        this.pushId = pushId;
        this.pushInstanceId = pushInstanceId;
        this.actionId = actionId;
    }

    @Override
    public String eventCode() {
        return "n:po";
    }
}
