/* Stand-in for the push provider's geofence request (its services are not served here). */
package com.huawei.hms.location;

import java.util.ArrayList;
import java.util.List;

public final class GeofenceRequest {
    private final List<Geofence> geofences;
    private final int initConversions;

    private GeofenceRequest(List<Geofence> geofences, int initConversions) {
        this.geofences = geofences;
        this.initConversions = initConversions;
    }

    public List<Geofence> getGeofences() {
        return geofences;
    }

    public int getInitConversions() {
        return initConversions;
    }

    public static final class Builder {
        private final List<Geofence> geofences = new ArrayList<>();
        private int initConversions;

        public Builder setInitConversions(int initConversions) {
            this.initConversions = initConversions;
            return this;
        }

        public Builder createGeofenceList(List<Geofence> list) {
            geofences.addAll(list);
            return this;
        }

        public Builder createGeofence(Geofence geofence) {
            geofences.add(geofence);
            return this;
        }

        public GeofenceRequest build() {
            return new GeofenceRequest(new ArrayList<>(geofences), initConversions);
        }
    }
}
