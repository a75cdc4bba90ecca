/*
 * Carries a Uri and a Function1 so that a later call to run delivers the URI's string form to the
 * callback. mode is stored, but it does not change what reaches the callback.
 */
package app.webview;

import android.net.Uri;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UriCallbackRunnable implements Runnable {
    public final int mode;
    public final Function1 callback;
    public final Uri uri;

    /**
     * The parameter order differs from the field order: mode comes last here.
     */
    public UriCallbackRunnable(Function1 callback, Uri uri, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.uri = uri;
    }

    // Every mode hands the URI to the callback as a string.
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                String string = this.uri.toString();
                // Throws if toString returned null, so the callback never receives null.
                Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                this.callback.invoke(string);
                break;
            case 1:
                String string2 = this.uri.toString();
                Intrinsics.checkNotNullExpressionValue(string2, "toString(...)");
                this.callback.invoke(string2);
                break;
            default:
                String string3 = this.uri.toString();
                Intrinsics.checkNotNullExpressionValue(string3, "toString(...)");
                this.callback.invoke(string3);
                break;
        }
    }
}
