/*
 * Stand-in for Compose's managed activity-result launcher under the short name the web-view code
 * uses: its holder (a) keeps the launcher (a.a) once one is set.
 */
package c;

import androidx.activity.result.ActivityResultLauncher;

import e.h_2;

public final class i {
    public final Holder a = new Holder();

    public i(ActivityResultLauncher<String> launcher) {
        a.a = launcher != null ? new h_2(launcher) : null;
    }

    public static final class Holder {
        public h_2 a;
    }
}
