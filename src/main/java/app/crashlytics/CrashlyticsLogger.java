/*
 * Singleton that writes to the Android log under the FirebaseCrashlytics tag and runs a shared
 * level check before each write.
 */
package app.crashlytics;

import android.util.Log;

public final class CrashlyticsLogger {
    public static final CrashlyticsLogger INSTANCE = new CrashlyticsLogger();

    /**
     * Levels from INFO (4) up always pass, so warn (5) and error (6) always log. Debug (3) and
     * verbose (2) log only when the system enables that tag at their level.
     */
    public final boolean isLoggable(int level) {
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level);
    }

    public final void debug(String msg) {
        if (isLoggable(3)) {
            Log.d("FirebaseCrashlytics", msg, null);
        }
    }

    public final void error(String msg, Exception e) {
        if (isLoggable(6)) {
            Log.e("FirebaseCrashlytics", msg, e);
        }
    }

    public final void verbose(String msg) {
        if (isLoggable(2)) {
            Log.v("FirebaseCrashlytics", msg, null);
        }
    }

    public final void warn(String msg, Exception e) {
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", msg, e);
        }
    }
}
