/*
 * Configures a captured WebView for the web screen and returns it. It sets a full-size layout,
 * enables JavaScript, DOM storage, wide viewport, multiple windows, file and content access and
 * playback without a gesture, and wipes the cache and history. The final clients are an
 * InterceptingWebViewClient and a FullscreenChromeClient built from the captured view model,
 * callbacks, shared loading state and the two Ref holders. Every later navigation and page event
 * goes through them.
 */
package app.webview;

import androidx.compose.runtime.MutableState;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Ref;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewFactory implements Function1 {
    public final WebView webView;
    public final WebViewModel viewModel;
    public final boolean appMode;
    public final Function1 onUrl;
    public final Function0 onHideFab;
    public final MutableState loading;
    public final Context context;
    public final Ref.ObjectRef fullscreenView;
    public final Ref.ObjectRef fullscreenCallback;

    public WebViewFactory(WebView webView, WebViewModel viewModel, boolean appMode, Function1 onUrl, Function0 onHideFab, MutableState loading, Context context, Ref.ObjectRef fullscreenView, Ref.ObjectRef fullscreenCallback) {
        this.webView = webView;
        this.viewModel = viewModel;
        this.appMode = appMode;
        this.onUrl = onUrl;
        this.onHideFab = onHideFab;
        this.loading = loading;
        this.context = context;
        this.fullscreenView = fullscreenView;
        this.fullscreenCallback = fullscreenCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        // The Context argument is only null-checked; the captured webView and context are used
        // instead.
        Context it = (Context) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        WebView webView = this.webView;
        webView.setLayoutParams(layoutParams);
        // These default clients are replaced further down, so only the later ones stay attached.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // With true, disk files are cleared too, so each creation starts without cached pages.
        webView.clearCache(true);
        webView.clearHistory();
        webView.setVerticalScrollBarEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setBlockNetworkLoads(false);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Both clients receive the same loading state object and the same webView reference.
        webView.setWebViewClient(new InterceptingWebViewClient(this.viewModel, this.appMode, this.onUrl, this.onHideFab, webView, this.loading));
        webView.setWebChromeClient(new FullscreenChromeClient(webView, this.loading, this.context, this.fullscreenView, this.fullscreenCallback));
        return webView;
    }
}
