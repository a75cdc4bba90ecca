/*
 * Reports the device's coordinates, with event code "n:loc", as latitude "lat" and longitude
 * "lng".
 */
package com.obsalio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The device's location, as the geofencing found it. */
public final class LocationEvent extends ObsalioEvent {
    /**
     * Primitive doubles, so the event always carries both coordinates, never null.
     */
    @Expose
    @SerializedName("lat")
    private final double latitude;
    @Expose
    @SerializedName("lng")
    private final double longitude;

    public LocationEvent(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String eventCode() {
        return "n:loc";
    }
}
