/* Stand-in for the core library's WindowInsetsControllerCompat for API 30 and up; its window is set after. */
package app.insets;

import android.view.WindowInsetsController;

import app.view.DecorViewController;

public final class InsetsControllerApi30 extends InsetsController {
    public final WindowInsetsController insetsController;

    public InsetsControllerApi30(WindowInsetsController insetsController, DecorViewController decor) {
        super(null, decor);
        this.insetsController = insetsController;
    }
}
