/*
 * Stand-in for the push provider's advertising-id client (its services are not served here). It
 * answers with the state a test or run gives it: available or not, tracking limited or not, or a
 * failure; the id itself is made once per device and kept.
 */
package com.huawei.hms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public final class AdvertisingIdClient {
    private static boolean available = true;
    private static boolean limitAdTracking = false;
    private static IOException failure;

    private AdvertisingIdClient() {
    }

    public static void setState(boolean isAvailable, boolean isLimitAdTracking, IOException readFailure) {
        available = isAvailable;
        limitAdTracking = isLimitAdTracking;
        failure = readFailure;
    }

    public static boolean isAdvertisingIdAvailable(Context context) {
        return available;
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (failure != null) {
            throw failure;
        }
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("push_provider_ad_id", Context.MODE_PRIVATE);
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).apply();
        }
        return new Info(id, limitAdTracking);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
