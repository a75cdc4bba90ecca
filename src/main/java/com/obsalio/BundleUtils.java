package com.obsalio;

import android.os.Bundle;

/** Reads the SDK's push object from a push bundle. */
public final class BundleUtils {
    private BundleUtils() {
    }

    /** The push object in the bundle's "_nm" JSON; null when there is none or it cannot be read. */
    public static ObsalioPushObject fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        String json = bundle.getString(PushManager.KEY_PUSH_DATA);
        if (json == null) {
            return null;
        }
        try {
            return GsonProvider.getGson().fromJson(json, ObsalioPushObject.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
