package com.obsalio;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The popup's web client: pages stay in the popup, and a popup whose page fails to load closes. */
public final class PopupWebViewClient extends WebViewClient {
    private final ObsalioWebViewPopupActivity activity;

    public PopupWebViewClient(ObsalioWebViewPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            activity.logger.e("Popup content could not be loaded: " + error.getDescription());
            activity.finish();
        }
    }
}
