/* Stand-in for the core library's WindowInsetsControllerCompat for API 20 and up. */
package app.insets;

import android.view.Window;

import app.view.DecorViewController;

public final class InsetsControllerApi20 extends InsetsController {
    public InsetsControllerApi20(Window window, DecorViewController decor) {
        super(window, decor);
    }
}
