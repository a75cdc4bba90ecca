/* Stand-in for the push provider's location callback (its services are not served here). */
package com.huawei.hms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
