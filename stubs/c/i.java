/*
 * Stand-in for Compose's managed activity-result launcher under the short name the web-view code
 * uses: its holder (a) keeps the launcher (a.a) once one is set.
 */
package c;

import androidx.activity.result.ActivityResultLauncher;

public final class i {
    public final Holder a = new Holder();

    public i(ActivityResultLauncher<String> launcher) {
        a.a = launcher;
    }

    public static final class Holder {
        public ActivityResultLauncher<String> a;
    }
}
