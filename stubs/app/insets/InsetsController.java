/* Stand-in for the core library's WindowInsetsControllerCompat implementations; hands on to it. */
package app.insets;

import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

import app.view.DecorViewController;

public abstract class InsetsController {
    public Window window;
    final DecorViewController decor;

    InsetsController(Window window, DecorViewController decor) {
        this.window = window;
        this.decor = decor;
    }

    /** Light (dark-icon) or dark (light-icon) navigation bar. */
    public void setLightAppearance(boolean light) {
        new WindowInsetsControllerCompat(window, decor.view).setAppearanceLightNavigationBars(light);
    }
}
