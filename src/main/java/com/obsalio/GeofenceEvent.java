/*
 * Reports a geofence transition, with event code "n:geo", the region id and whether it was entered
 * or left.
 */
package com.obsalio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The device entered or left a monitored region. */
public final class GeofenceEvent extends ObsalioEvent {
    @Expose
    @SerializedName("gi")
    private final String geofenceId;
    /**
     * GeofenceEventType declares no getKey, so KeyedEnumAdapterFactory skips it and Gson's own
     * enum handling writes it.
     */
    @Expose
    @SerializedName("gt")
    private final GeofenceEventType type;

    public GeofenceEvent(String geofenceId, GeofenceEventType type) {
        this.geofenceId = geofenceId;
        this.type = type;
    }

    @Override
    public String eventCode() {
        return "n:geo";
    }
}
