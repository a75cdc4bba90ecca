/*
 * Stand-in for the push provider's geofence service (its services are not served here). It keeps
 * the lists it is given, per PendingIntent, and when the device's location moves it sends each
 * PendingIntent the regions entered (as dwell or enter, as the region asks) and left.
 */
package com.huawei.hms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Regions never expire here, and the dwell delay is not waited for. A region that listens for
 * dwell is reported as dwell the moment it is entered, with no enter event for it, whereas the
 * real service reports enter on entry and dwell only after the dwell delay.
 */
public final class GeofenceService {
    private static final Map<PendingIntent, List<Geofence>> registered = new LinkedHashMap<>();
    private final Context context;

    GeofenceService(Context context) {
        this.context = context;
    }

    /** Every region now registered, in the order it was given. */
    public static synchronized List<Geofence> registeredGeofences() {
        List<Geofence> all = new ArrayList<>();
        for (List<Geofence> list : registered.values()) {
            all.addAll(list);
        }
        return all;
    }

    public Task<Void> createGeofenceList(GeofenceRequest request, PendingIntent pendingIntent) {
        if (pendingIntent == null) {
            return Task.fromException(new IllegalArgumentException("pendingIntent is null"));
        }
        // A region the device is already in reports the initial conversion, if it listens for it.
        int conversion = (request.getInitConversions() & Geofence.DWELL_GEOFENCE_CONVERSION) != 0
                ? Geofence.DWELL_GEOFENCE_CONVERSION : request.getInitConversions() & Geofence.ENTER_GEOFENCE_CONVERSION;
        List<Geofence> initial = new ArrayList<>();
        synchronized (GeofenceService.class) {
            List<Geofence> list = registered.computeIfAbsent(pendingIntent, key -> new ArrayList<>());
            for (Geofence geofence : request.getGeofences()) {
                list.removeIf(existing -> existing.getUniqueId().equals(geofence.getUniqueId()));
                list.add(geofence);
                Location location = FusedLocationProviderClient.location();
                if (location != null && geofence.contains(location) && (geofence.getConversions() & conversion) != 0) {
                    initial.add(geofence);
                }
            }
        }
        if (conversion != 0) {
            send(context, pendingIntent, conversion, initial, FusedLocationProviderClient.location());
        }
        return Task.fromResult(null);
    }

    public Task<Void> deleteGeofenceList(PendingIntent pendingIntent) {
        synchronized (GeofenceService.class) {
            registered.remove(pendingIntent);
        }
        return Task.fromResult(null);
    }

    static void onLocationChanged(Context context, Location previous, Location current) {
        if (current == null) {
            return;
        }
        Map<PendingIntent, List<Geofence>> snapshot;
        synchronized (GeofenceService.class) {
            snapshot = new LinkedHashMap<>();
            for (Map.Entry<PendingIntent, List<Geofence>> entry : registered.entrySet()) {
                snapshot.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
        for (Map.Entry<PendingIntent, List<Geofence>> entry : snapshot.entrySet()) {
            List<Geofence> entered = new ArrayList<>();
            List<Geofence> dwelt = new ArrayList<>();
            List<Geofence> left = new ArrayList<>();
            for (Geofence geofence : entry.getValue()) {
                boolean was = previous != null && geofence.contains(previous);
                boolean is = geofence.contains(current);
                if (!was && is) {
                    if ((geofence.getConversions() & Geofence.DWELL_GEOFENCE_CONVERSION) != 0) {
                        dwelt.add(geofence);
                    } else if ((geofence.getConversions() & Geofence.ENTER_GEOFENCE_CONVERSION) != 0) {
                        entered.add(geofence);
                    }
                } else if (was && !is && (geofence.getConversions() & Geofence.EXIT_GEOFENCE_CONVERSION) != 0) {
                    left.add(geofence);
                }
            }
            send(context, entry.getKey(), Geofence.ENTER_GEOFENCE_CONVERSION, entered, current);
            send(context, entry.getKey(), Geofence.DWELL_GEOFENCE_CONVERSION, dwelt, current);
            send(context, entry.getKey(), Geofence.EXIT_GEOFENCE_CONVERSION, left, current);
        }
    }

    private static void send(Context context, PendingIntent pendingIntent, int conversion, List<Geofence> geofences, Location location) {
        if (geofences.isEmpty()) {
            return;
        }
        try {
            pendingIntent.send(context, 0, GeofenceData.toIntent(conversion, geofences, location));
        } catch (PendingIntent.CanceledException e) {
            synchronized (GeofenceService.class) {
                registered.remove(pendingIntent);
            }
        }
    }
}
