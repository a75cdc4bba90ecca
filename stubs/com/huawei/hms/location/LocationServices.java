/* Stand-in for the push provider's location services (its services are not served here). */
package com.huawei.hms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context.getApplicationContext());
    }

    public static GeofenceService getGeofenceService(Context context) {
        return new GeofenceService(context.getApplicationContext());
    }
}
