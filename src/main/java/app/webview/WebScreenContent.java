/*
 * A Function2 that calls WebScreenKt.WebScreen again with the arguments captured at creation and
 * the Composer it receives.
 */
package app.webview;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import screen.WebScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WebScreenContent implements Function2 {
    public final String url;
    public final Function1 onUrl;
    public final Function0 onBack;
    public final Function0 onLive;
    public final WebViewModel viewModel;
    public final int changed;
    public final int defaults;

    public WebScreenContent(String url, Function1 onUrl, Function0 onBack, Function0 onLive, WebViewModel viewModel, int changed, int defaults) {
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
        // The lowest bit is set on changed before updateChangedFlags, while defaults is passed on
        // unchanged.
        WebScreenKt.WebScreen(this.url, this.onUrl, this.onBack, this.onLive, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
