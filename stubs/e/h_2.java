/* Stand-in for the activity library's result launcher under the short name the web-view code uses. */
package e;

import androidx.activity.result.ActivityResultLauncher;

public final class h_2 {
    private final ActivityResultLauncher<String> launcher;

    public h_2(ActivityResultLauncher<String> launcher) {
        this.launcher = launcher;
    }

    public void a(String input) {
        launcher.launch(input);
    }
}
