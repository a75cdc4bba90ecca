package com.obsalio;

/** The geofence transitions the SDK reports. */
public enum GeofenceEventType {
    ENTER,
    EXIT
}
