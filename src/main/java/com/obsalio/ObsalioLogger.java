package com.obsalio;

import android.util.Log;

/**
 * The SDK's logger. Nothing is written while logging is disabled; it also decides whether OkHttp
 * logs request bodies (NMHttpLogger).
 */
public class ObsalioLogger {
    private static final String TAG = "Obsalio";
    private boolean loggingEnabled = true;

    public boolean loggingEnabled() {
        return loggingEnabled;
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    public void i(String message) {
        if (loggingEnabled) Log.i(TAG, message);
    }

    public void d(String message) {
        if (loggingEnabled) Log.d(TAG, message);
    }

    public void e(String message) {
        if (loggingEnabled) Log.e(TAG, message);
    }

    public void e(Throwable throwable, String message) {
        e(message, throwable);
    }

    public void e(String message, Throwable throwable) {
        if (loggingEnabled) Log.e(TAG, message, throwable);
    }

    /** Logs a raw JSON payload, such as the "_nm" data of a push. */
    public void json(String json) {
        d(json == null ? "null" : json);
    }
}
