package app.webview;

import androidx.compose.runtime.Composer;

import Y6.q_2;

import screen.WebScreenKt;

/**
 * Re-invokes WebScreen with the captured arguments, so every argument must be fixed when this
 * object is built.
 */
public final class WebScreenContent implements l7.e_2 {
    public final String url;
    public final l7.c_2 onUrl;
    public final l7.a_2 onBack;
    public final l7.a_2 onLive;
    public final WebViewModel viewModel;
    public final int changed;
    public final int defaults;

    public WebScreenContent(String url, l7.c_2 onUrl, l7.a_2 onBack, l7.a_2 onLive, WebViewModel viewModel, int changed, int defaults) {
        this.url = url;
        this.onUrl = onUrl;
        this.onBack = onBack;
        this.onLive = onLive;
        this.viewModel = viewModel;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // changed | 1 sets the lowest flag bit. For example, a changed value of 6 becomes 7.
        WebScreenKt.WebScreen(this.url, this.onUrl, this.onBack, this.onLive, this.viewModel, composer, G.d_2.R(this.changed | 1), this.defaults);
        return q_2.a;
    }
}
