/*
 * A Function1 that loads one captured URL into the WebView it is given. Unless the view model's
 * page type is STANDARD, the URL first goes through appendMobileAppParam with appMode.
 */
package app.webview;

import app.webutil.WebUtilsKt;

import android.webkit.WebView;

import page.PageType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UrlLoader implements Function1 {
    public final WebViewModel viewModel;
    public final String url;
    public final boolean appMode;

    public UrlLoader(WebViewModel viewModel, String url, boolean appMode) {
        this.viewModel = viewModel;
        this.url = url;
        this.appMode = appMode;
    }

    @Override
    public final Object invoke(Object obj) {
        WebView it = (WebView) obj;
        // Throws on a null WebView before the page type is read or anything loads.
        Intrinsics.checkNotNullParameter(it, "it");
        // holder.first must be a PageType, or the cast throws.
        PageType pageType = (PageType) this.viewModel.holder.first;
        String str = this.url;
        if (pageType != PageType.STANDARD) {
            it.loadUrl(WebUtilsKt.appendMobileAppParam(str, this.appMode));
        } else {
            it.loadUrl(str);
        }
        return Unit.INSTANCE;
    }
}
