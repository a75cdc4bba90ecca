/*
 * Turns a low-battery broadcast into an ObsalioEventBatteryLevel event carrying the charge
 * percentage.
 */
package com.obsalio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obsalio.events.ObsalioEventBatteryLevel;

import kotlin.math.MathKt;

public final class ObsalioBatteryReceiver extends BroadcastReceiver {
    public ObsalioBatteryReceiver() {
    }

    private final void onReceived(Context context, Intent intent) {
        if (context == null || intent == null || !"android.intent.action.BATTERY_LOW".equals(intent.getAction())) {
            return;
        }
        try {
            // Registering a null receiver only returns the sticky BATTERY_CHANGED intent, without
            // subscribing to updates.
            Intent batteryStatus = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if (batteryStatus == null) {
                return;
            }
            int batteryLevel = batteryStatus.getIntExtra("level", -1);
            int batteryScale = batteryStatus.getIntExtra("scale", -1);
            // The percentage is level times 100 over scale, rounded, so level 30 on scale 200
            // gives 15. Any exception in this step is swallowed.
            Obsalio.sendEvent(new ObsalioEventBatteryLevel(MathKt.roundToInt((float) (batteryLevel * 100) / batteryScale)));
        } catch (Exception e) {
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        NMMainModule nMMainModule = NMMainModule.INSTANCE;
        // Does nothing until NMMainModule reports a context.
        if (nMMainModule.hasContext()) {
            onReceived(context, intent);
        }
    }

    public ObsalioBatteryReceiver(int i) {
    }
}
