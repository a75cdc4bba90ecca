package com.obsalio.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

/** The battery ran low; the level is a rounded percentage. */
public final class ObsalioEventBatteryLevel extends ObsalioEvent {
    @Expose
    @SerializedName("bl")
    private final int level;

    public ObsalioEventBatteryLevel(int level) {
        this.level = level;
    }

    @Override
    public String eventCode() {
        return "n:bl";
    }
}
