package app.webview;

import Y6.q_2;

import app.webutil.WebUtilsKt;

import android.webkit.WebView;

import page.PageType;

public final class UrlLoader implements l7.c_2 {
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
        m7.j.f(it, "it");
        // holder.first must be a PageType, or the cast throws.
        PageType pageType = (PageType) this.viewModel.holder.first;
        String str = this.url;
        // Only STANDARD pages load the URL unchanged. Every other page type gets the mobile-app
        // parameter according to appMode.
        if (pageType != PageType.STANDARD) {
            it.loadUrl(WebUtilsKt.appendMobileAppParam(str, this.appMode));
        } else {
            it.loadUrl(str);
        }
        return q_2.a;
    }
}
