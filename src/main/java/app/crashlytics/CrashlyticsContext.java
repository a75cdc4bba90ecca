/*
 * Holds an Android context for Crashlytics code, with a mutable settings holder that starts null
 * until something assigns it.
 */
package app.crashlytics;

import android.content.Context;

import app.tagged.TaggedHolder;

public final class CrashlyticsContext {
    public final Context context;
    public TaggedHolder settings;

    public CrashlyticsContext(Context context) {
        this.context = context;
        this.settings = null;
    }
}
