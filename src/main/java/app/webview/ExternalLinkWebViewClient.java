package app.webview;

import androidx.compose.runtime.MutableState;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ExternalLinkWebViewClient extends WebViewClient {

    public final WebView webView;
    public final MutableState loading;

    public ExternalLinkWebViewClient(WebView webView, MutableState loading) {
        this.webView = webView;
        this.loading = loading;
    }

    // Opens the finished page in an external app; falls back to loading it in place unless the
    // view already shows it.
    @Override
    public final void onPageFinished(WebView webView, String url) {
        // The stored view, not the callback argument, supplies both the context and the fallback
        // load.
        WebView target = this.webView;
        this.loading.setValue(Boolean.FALSE);
        super.onPageFinished(webView, url);
        if (url != null) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK allows starting the activity from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Context context = target != null ? target.getContext() : null;
                if (context != null) {
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                if (target != null && !url.equals(target.getUrl())) {
                    target.loadUrl(url);
                }
            }
        }
    }
}
