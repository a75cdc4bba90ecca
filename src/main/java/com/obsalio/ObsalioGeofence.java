/*
 * Value holder for one monitored region, set once by the constructor and only read back through
 * getters.
 */
package com.obsalio;

/** A region from the app config, monitored by the push provider's geofencing. */
public class ObsalioGeofence {
    private String id;
    private double latitude;
    private double longitude;
    /**
     * StateManager.applyAppConfig builds each region from the "id", "latitude", "longitude" and
     * "radius" fields of a config entry.
     */
    private float radius;

    public ObsalioGeofence(String id, double latitude, double longitude, float radius) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }
}
