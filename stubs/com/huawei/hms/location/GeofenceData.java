/*
 * Stand-in for the push provider's geofence event (its services are not served here): read back
 * from the intent the geofence service sent.
 */
package com.huawei.hms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads back only the extras that this stub's geofence service writes. Each region in it is
 * rebuilt from its unique id alone, so its radius and conversions read as 0.
 */
public final class GeofenceData {
    private static final String EXTRA_CONVERSION = "geofence.conversion";
    private static final String EXTRA_IDS = "geofence.ids";
    private static final String EXTRA_LOCATION = "geofence.location";
    private static final String EXTRA_ERROR = "geofence.error";

    private final int conversion;
    private final int errorCode;
    private final List<Geofence> geofences;
    private final Location location;

    private GeofenceData(int conversion, int errorCode, List<Geofence> geofences, Location location) {
        this.conversion = conversion;
        this.errorCode = errorCode;
        this.geofences = geofences;
        this.location = location;
    }

    static Intent toIntent(int conversion, List<Geofence> geofences, Location location) {
        ArrayList<String> ids = new ArrayList<>();
        for (Geofence geofence : geofences) {
            ids.add(geofence.getUniqueId());
        }
        return new Intent().putExtra(EXTRA_CONVERSION, conversion).putStringArrayListExtra(EXTRA_IDS, ids)
                .putExtra(EXTRA_LOCATION, location);
    }

    /** The event in the intent; null when the intent carries none. */
    public static GeofenceData getDataFromIntent(Intent intent) {
        if (intent == null || !(intent.hasExtra(EXTRA_CONVERSION) || intent.hasExtra(EXTRA_ERROR))) {
            return null;
        }
        List<Geofence> geofences = new ArrayList<>();
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_IDS);
        if (ids != null) {
            for (String id : ids) {
                geofences.add(new Geofence.Builder().setUniqueId(id).build());
            }
        }
        return new GeofenceData(intent.getIntExtra(EXTRA_CONVERSION, 0), intent.getIntExtra(EXTRA_ERROR, 0),
                geofences, intent.getParcelableExtra(EXTRA_LOCATION));
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public boolean isFailure() {
        return errorCode != 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getConversion() {
        return conversion;
    }

    public List<Geofence> getConvertingGeofenceList() {
        return geofences;
    }

    public Location getConvertingLocation() {
        return location;
    }
}
