/*
 * Keeps one flag, whether a controller geofence exists, in a private SharedPreferences file named
 * "nmhms". Storing true writes the key and storing false removes it, so a reader sees false both
 * after an explicit false and for a key never written. Writes go through apply, which updates
 * memory at once and saves to disk asynchronously.
 */
package com.obsalio.nmhms;

import android.content.Context;
import android.content.SharedPreferences;

public final class NMAppMem {
    private SharedPreferences pref;
    public static final String KEY_HAS_CONTROLLER_GEOFENCE = "a1";
    public static final Companion Companion = new Companion();
    
    public NMAppMem(Context context) {
        super();
        pref = context.getSharedPreferences("nmhms", Context.MODE_PRIVATE);
    }
    
    public final SharedPreferences getPref() {
        return pref;
    }
    
    public final void setPref(SharedPreferences pref) {
        this.pref = pref;
    }
    
    public final boolean getHasControllerGeofence() {
        return pref.getBoolean(KEY_HAS_CONTROLLER_GEOFENCE, false);
    }
    
    public final void putHasControllerGeofence(boolean hasControllerGeofence) {
        if (hasControllerGeofence) {
            saveData(KEY_HAS_CONTROLLER_GEOFENCE, Boolean.TRUE);
        } else {
            removeData(KEY_HAS_CONTROLLER_GEOFENCE);
        }
    }
    
    /**
     * Only String, Boolean, Integer, Long and Float values are written; any other type falls
     * through every branch and apply then commits an empty edit.
     */
    private void saveData(String key, Object value) {
        SharedPreferences.Editor editor = pref.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Number) value).longValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Number) value).floatValue());
        }
        editor.apply();
    }
    
    /**
     * Removing instead of storing false keeps the file free of the key; getBoolean's default of
     * false covers the absent case.
     */
    private void removeData(String key) {
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(key);
        editor.apply();
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
    }
}
