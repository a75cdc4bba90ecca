/*
 * Lets a page's full-screen view, such as a playing video, cover the whole window while the web
 * view is hidden, and drives a shared loading flag from page progress. The two Ref.ObjectRef
 * holders carry the shown view and its callback between onShowCustomView and onHideCustomView, and
 * the code that builds this client can also read them. A show stores both holders and a hide
 * empties them, so at most one full-screen view is tracked at a time.
 */
package app.webview;

import androidx.compose.runtime.MutableState;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Ref;

/**
 * Shows a page's full-screen view (a video) over the whole window and hides the web view until the
 * page leaves full screen; drives the shared loading state from the page's progress.
 */
public final class FullscreenChromeClient extends WebChromeClient {
    /**
     * The web view that is hidden while a full-screen view is up, and shown again afterwards.
     */
    public final WebView webView;
    public final MutableState loading;
    public final Context context;
    /**
     * Holds the shown full-screen view, or null when none is shown. The creator passes it in, so
     * it can see the same value.
     */
    public final Ref.ObjectRef fullscreenView;
    public final Ref.ObjectRef fullscreenCallback;

    public FullscreenChromeClient(WebView webView, MutableState loading, Context context, Ref.ObjectRef fullscreenView, Ref.ObjectRef fullscreenCallback) {
        this.webView = webView;
        this.loading = loading;
        this.context = context;
        this.fullscreenView = fullscreenView;
        this.fullscreenCallback = fullscreenCallback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The flag stays true until progress reaches 100. For example, 42 gives true and 100 gives
        // false.
        loading.setValue(newProgress < 100);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Walks the context's wrapper chain, because the window to draw on belongs to an Activity.
        Activity activity = activity(context);
        // Only one full-screen view at a time; a second one is refused at once.
        if (fullscreenView.element != null || activity == null) {
            callback.onCustomViewHidden();
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Adding the view to the decor view with MATCH_PARENT makes it cover the whole window,
        // above the app's own content.
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setVisibility(View.GONE);
        fullscreenView.element = view;
        fullscreenCallback.element = callback;
    }

    @Override
    public void onHideCustomView() {
        View view = (View) fullscreenView.element;
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        webView.setVisibility(View.VISIBLE);
        CustomViewCallback callback = (CustomViewCallback) fullscreenCallback.element;
        // The holders are emptied before the callback runs. A call to onHideCustomView made from
        // the callback, or any later one, finds no view and returns at once.
        fullscreenView.element = null;
        fullscreenCallback.element = null;
        if (callback != null) {
            callback.onCustomViewHidden();
        }
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity. It returns null when the chain
     * ends in a context that is not a wrapper, as when only an application context was given.
     */
    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
