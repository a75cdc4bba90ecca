/* Stand-in for the core library's decor-view keyboard controller under the name the web utilities use. */
package app.view;

import android.view.View;

import androidx.core.view.SoftwareKeyboardControllerCompat;

public final class DecorViewController {
    public final SoftwareKeyboardControllerCompat keyboard;
    public final View view;

    public DecorViewController(View view) {
        this.view = view;
        this.keyboard = new SoftwareKeyboardControllerCompat(view);
    }
}
