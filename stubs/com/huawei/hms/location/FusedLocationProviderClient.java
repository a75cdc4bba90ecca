/*
 * Stand-in for the push provider's fused location client (its services are not served here). The
 * device's location is the one a test or run sets; setting it informs the registered callbacks and
 * lets the geofence service report the transitions it causes.
 */
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FusedLocationProviderClient {
    private static Location location;
    private static final Map<LocationCallback, Looper> callbacks = new LinkedHashMap<>();
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /** Moves the device; null means its location is not known. */
    public static void setLocation(Context context, Location newLocation) {
        Location previous = location;
        location = newLocation;
        if (newLocation != null) {
            Map<LocationCallback, Looper> current;
            synchronized (callbacks) {
                current = new LinkedHashMap<>(callbacks);
            }
            for (Map.Entry<LocationCallback, Looper> entry : current.entrySet()) {
                deliver(entry.getKey(), entry.getValue(), newLocation);
            }
        }
        GeofenceService.onLocationChanged(context.getApplicationContext(), previous, newLocation);
    }

    static Location location() {
        return location;
    }

    public Task<Location> getLastLocation() {
        return Task.fromResult(location);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        Looper target = looper != null ? looper : Looper.getMainLooper();
        synchronized (callbacks) {
            callbacks.put(callback, target);
        }
        if (location != null) {
            deliver(callback, target, location);
        }
        return Task.fromResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
        return Task.fromResult(null);
    }

    private static void deliver(LocationCallback callback, Looper looper, Location value) {
        new Handler(looper).post(() -> {
            boolean registered;
            synchronized (callbacks) {
                registered = callbacks.containsKey(callback);
            }
            if (registered) {
                callback.onLocationResult(new LocationResult(value));
            }
        });
    }
}
