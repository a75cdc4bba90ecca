/*
 * Back-press action for the web screen. While offline it only shows a toast. When online it steps
 * back in the WebView history where possible; otherwise it leaves the screen. STANDARD pages
 * finish the hosting Activity, and other page types call onBack, falling back to finishing the
 * Activity when onBack is null.
 */
package app.webview;

import app.webutil.WebUtilsKt;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import page.PageType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WebBackHandler implements Function0 {
    public final Context context;
    public final WebView webView;
    public final WebViewModel viewModel;
    public final Function0 onBack;

    public WebBackHandler(Context context, WebView webView, WebViewModel viewModel, Function0 onBack) {
        this.context = context;
        this.webView = webView;
        this.viewModel = viewModel;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        if (!WebUtilsKt.isNetworkOnline(context)) {
            WebUtilsKt.showToast(context);
        } else {
            WebView webView = this.webView;
            if (webView.canGoBack()) {
                webView.goBack();
            } else if (((PageType) this.viewModel.holder.first) == PageType.STANDARD) {
                // When the context is not an Activity, for example an application context, the
                // back press does nothing.
                Activity activity = context instanceof Activity ? (Activity) context : null;
                if (activity != null) {
                    activity.finish();
                }
            } else {
                Function0 onBack = this.onBack;
                if (onBack != null) {
                    onBack.invoke();
                } else {
                    Activity activity2 = context instanceof Activity ? (Activity) context : null;
                    if (activity2 != null) {
                        activity2.finish();
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
