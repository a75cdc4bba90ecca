/* Stand-in for the push provider's location result (its services are not served here). */
package com.huawei.hms.location;

import android.location.Location;

public final class LocationResult {
    private final Location lastLocation;

    public LocationResult(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    public Location getLastLocation() {
        return lastLocation;
    }
}
