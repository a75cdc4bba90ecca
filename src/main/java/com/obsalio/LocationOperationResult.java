package com.obsalio;

import android.location.Location;

/**
 * What the provider's location code reports back to the SDK. A failure without the flag is sent to
 * the backend as an error event.
 */
public interface LocationOperationResult {
    default void onFailure(String message) {
        onFailure(message, true);
    }

    void onFailure(String message, Boolean sendErrorEvent);

    void prepareGeofenceEvent(String id, GeofenceEventType type);

    void prepareLocationEvent(Location location);

    void onLocationShouldBeSet(Location location);
}
