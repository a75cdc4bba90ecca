/*
 * Routes link taps and page completions for the in-app WebView according to the page type held in
 * the view model. onPageFinished lowers the shared loading flag and records the finished URL in
 * the view model's PageState. shouldOverrideUrlLoading first blocks all navigation while offline,
 * sends URLs outside the fixed site prefix to openExternalUrl, and then branches on the ordinal of
 * holder.first. Returning true means this client has dealt with the load; returning false lets the
 * WebView load the original URL itself.
 */
package app.webview;

import androidx.compose.runtime.MutableState;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.webutil.WebUtilsKt;

import kotlin.text.StringsKt;

import page.PageType;

import state.PageState;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InterceptingWebViewClient extends WebViewClient {

    public final WebViewModel viewModel;
    public final boolean appMode;
    public final Function1 onUrl;
    public final Function0 onHideFab;
    public final WebView webView;
    public final MutableState loading;

    public InterceptingWebViewClient(WebViewModel viewModel, boolean appMode, Function1 onUrl, Function0 onHideFab, WebView webView, MutableState loading) {
        this.viewModel = viewModel;
        this.appMode = appMode;
        this.onUrl = onUrl;
        this.onHideFab = onHideFab;
        this.webView = webView;
        this.loading = loading;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        // Lowered before the null check, so the loading indicator clears even when no URL is
        // reported.
        this.loading.setValue(Boolean.FALSE);
        if (str != null) {
            ((PageState) this.viewModel.holder.second).url = str;
        }
        super.onPageFinished(webView, str);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String url;
        Uri uri;
        if (webResourceRequest == null || (uri = webResourceRequest.getUrl()) == null || (url = uri.toString()) == null || webView == null) {
            // With no request, URL or view there is nothing to route, so the WebView proceeds as
            // usual.
            return false;
        }
        Context context = webView.getContext();
        if (context == null) {
            return false;
        }
        if (!WebUtilsKt.isNetworkOnline(context)) {
            WebUtilsKt.showToast(context);
            // Returning true cancels the navigation, so the view stays on the current page while
            // offline.
            return true;
        }
        if (!StringsKt.startsWith(url, "https://www.news.example/", false)) {
            try {
                WebUtilsKt.openExternalUrl(context, url, this.webView);
                return true;
            } catch (Exception exc) {
                Log.e("WebView", "Error handling url: " + url, exc);
                // True even when opening fails, so an outside URL is never loaded inside this
                // view.
                return true;
            }
        }
        // Site links are handled according to the ordinal of the current page type.
        int ordinal = ((PageType) this.viewModel.holder.first).ordinal();
        if (ordinal == 0) {
            // On ordinal 0, any site URL other than the root still loads here after notifying a
            // callback: "canli-yayin-izle" URLs call onHideFab, the rest go to onUrl with the app
            // parameter. The root itself is reloaded explicitly.
            if (!url.equals("https://www.news.example/")) {
                if (StringsKt.contains(url, "canli-yayin-izle", false)) {
                    Function0 onHideFab = this.onHideFab;
                    if (onHideFab != null) {
                        onHideFab.invoke();
                    }
                } else {
                    Function1 onUrl = this.onUrl;
                    if (onUrl != null) {
                        onUrl.invoke(WebUtilsKt.appendMobileAppParam(url, this.appMode));
                    }
                }
                return false;
            }
            webView.loadUrl(url);
            return true;
        }
        if (ordinal == 1) {
            // Ordinal 1 loads every site link here with the app parameter added; true stops the
            // unmodified load.
            webView.loadUrl(WebUtilsKt.appendMobileAppParam(url, this.appMode));
            return true;
        }
        // Any ordinal above 2 throws NoWhenBranchMatchedException.
        if (ordinal != 2) {
            throw new NoWhenBranchMatchedException();
        }
        if (StringsKt.contains(url, "canli-yayin-izle", false)) {
            // On ordinal 2, URLs containing "canli-yayin-izle" load here with the app parameter,
            // and onUrl is not called.
            webView.loadUrl(WebUtilsKt.appendMobileAppParam(url, this.appMode));
            return true;
        }
        if (this.onUrl != null) {
            this.onUrl.invoke(WebUtilsKt.appendMobileAppParam(url, this.appMode));
        }
        // Other ordinal-2 links go to onUrl with the parameter, and load unchanged in this view.
        return false;
    }
}
