/* Stand-in for the core library's WindowInsetsControllerCompat for API 26 and up. */
package app.insets;

import android.view.Window;

import app.view.DecorViewController;

public final class InsetsControllerApi26 extends InsetsController {
    public InsetsControllerApi26(Window window, DecorViewController decor) {
        super(window, decor);
    }
}
