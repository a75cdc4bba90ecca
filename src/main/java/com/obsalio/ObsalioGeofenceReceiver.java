package com.obsalio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the geofence transitions of the provider's geofence service and hands them to the SDK. */
public final class ObsalioGeofenceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (NMMainModule.INSTANCE.hasContext()) {
            NMSDKModule.getLocationOperationResult().handleGeofenceIntent(intent);
        }
    }
}
