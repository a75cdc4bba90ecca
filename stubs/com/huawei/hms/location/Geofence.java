/* Stand-in for the push provider's geofence (its services are not served here). */
package com.huawei.hms.location;

import android.location.Location;

/**
 * The builder drops the values given to setValidContinueTime, setNotificationInterval and
 * setDwellDelayTime, so a region never expires and its dwell waits no delay; the real builder
 * keeps all three for the service to use.
 */
public final class Geofence {
    public static final int ENTER_GEOFENCE_CONVERSION = 1;
    public static final int EXIT_GEOFENCE_CONVERSION = 2;
    public static final int DWELL_GEOFENCE_CONVERSION = 4;

    private final String uniqueId;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final int conversions;

    private Geofence(String uniqueId, double latitude, double longitude, float radius, int conversions) {
        this.uniqueId = uniqueId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.conversions = conversions;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getConversions() {
        return conversions;
    }

    public float getRadius() {
        return radius;
    }

    boolean contains(Location location) {
        float[] distance = new float[1];
        Location.distanceBetween(latitude, longitude, location.getLatitude(), location.getLongitude(), distance);
        return distance[0] <= radius;
    }

    public static final class Builder {
        private String uniqueId;
        private double latitude;
        private double longitude;
        private float radius;
        private int conversions;

        public Builder setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder setRoundArea(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setValidContinueTime(long validContinueTime) {
            return this;
        }

        public Builder setConversions(int conversions) {
            this.conversions = conversions;
            return this;
        }

        public Builder setNotificationInterval(int notificationInterval) {
            return this;
        }

        public Builder setDwellDelayTime(int dwellDelayTime) {
            return this;
        }

        public Geofence build() {
            return new Geofence(uniqueId, latitude, longitude, radius, conversions);
        }
    }
}
