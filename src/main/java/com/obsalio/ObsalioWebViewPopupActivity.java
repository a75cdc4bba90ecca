/*
 * Shows a popup's web content in a wrap-content window and closes it on several triggers. These
 * are a "close" web action, the CLOSE string posted on StateManager's event bus, a back press with
 * no web history left, the cancel button and an optional timer. onCreate reads the current Popup
 * from StateManager, registers with the event bus and publishes this activity through
 * setObsalioWebViewPopupActivity. onDestroy undoes both, so the two must stay paired.
 */
package com.obsalio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebView;

import tasks.DismissRunnable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ObsalioWebViewPopupActivity extends Activity {
    /**
     * Key in the popup action that holds the auto-dismiss delay in seconds.
     */
    private static final String WEB_VIEW_DISMISS_TIME = "ptl";
    private final ActionManager actionManager;
    final ObsalioLogger logger;
    private Popup popup;
    private final RequestSender requestSender;
    private WebView obsalioWebView;
    final StateManager stateManager;

    /**
     * Static bridge used by the web-action lambda passed to handleWebContent in onCreate.
     */
    public static void onWebAction(ObsalioWebViewPopupActivity obsalioWebViewPopupActivity, String action) {
        obsalioWebViewPopupActivity.handleWebAction(action);
    }

    public ObsalioWebViewPopupActivity() {
        this.stateManager = NMSDKModule.getStateManager();
        this.requestSender = NMSDKModule.getRequestSender();
        this.actionManager = NMSDKModule.getActionManager();
        this.logger = NMSDKModule.getLogger();
    }

    private void handleWebAction(String action) {
        if ("close".equals(action)) {
            finish();
        } else {
            this.logger.e("Unknown action was triggered by WebActionListener");
        }
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, ObsalioWebViewPopupActivity.class);
    }

    private void setPopupWindowStyle() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    /**
     * Runs on the main thread for every String posted on the bus, but only the CLOSE string
     * finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeBroadcastReceiver(String message) {
        if (message.equals("com.obsalio.web.content.CLOSE")) {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first walks the web view's history. Only when there is none is the dismiss event
        // sent, for a popup with a non-empty id, before the default back handling finishes the
        // activity.
        if (this.obsalioWebView.canGoBack()) {
            this.obsalioWebView.goBack();
            return;
        }
        Popup popup = this.popup;
        if (popup != null && !TextUtils.isEmpty(popup.getId())) {
            this.requestSender.sendRequestEvent(new EventPopupDismiss(this.popup.getId(), this.popup.getInstanceId()));
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.obsalio_layout_activity_web_view);
        getWindow().setFlags(16, 16);
        Popup popup = this.stateManager.getPopup();
        this.popup = popup;
        if (popup != null) {
            // Close-on-click and the timer are set up only when the action contains a "tprms"
            // object.
            JsonObject objectP = popup.getAction().getAsJsonObject("tprms");
            if (objectP != null) {
                JsonElement jsonElement = objectP.get("COC");
                // Only the exact string "true" under "COC" makes the whole container close the
                // popup on click.
                if (jsonElement != null && jsonElement.getAsString().equals("true")) {
                    findViewById(R.id.obsalio_web_view_container).setOnClickListener(new PopupClickListener(this, 0));
                }
                try {
                    // A missing or non-numeric value throws and is ignored. A value of 5 schedules
                    // DismissRunnable after 5000 ms on a Handler bound to the creating thread.
                    int asInt = this.popup.getAction().get(WEB_VIEW_DISMISS_TIME).getAsInt();
                    if (asInt > 0) {
                        new Handler().postDelayed(new DismissRunnable(this, 20), asInt * 1000);
                    }
                } catch (Exception unused) {
                }
            }
        }
        findViewById(R.id.obsalio_web_view_toolbar_cancel).setOnClickListener(new PopupClickListener(this, 1));
        this.obsalioWebView = (WebView) findViewById(R.id.obsalio_web_view);
        // This registration must be matched by the unregister in onDestroy, or the bus keeps a
        // reference to a destroyed activity.
        this.stateManager.getObsalioEventBus().register(this);
        this.actionManager.handleWebContent(this.obsalioWebView, new PopupWebViewClient(this), action -> onWebAction(this, action));
        this.stateManager.setObsalioWebViewPopupActivity(this);
        setPopupWindowStyle();
        getWindow().addFlags(Integer.MIN_VALUE);
        getWindow().setStatusBarColor(0);
    }

    @Override
    public final void onDestroy() {
        try {
            // Guarded because the web view may still be unset if onCreate did not reach its
            // assignment.
            this.obsalioWebView.clearCache(true);
        } catch (Exception unused) {
        }
        this.stateManager.getObsalioEventBus().unregister(this);
        this.stateManager.setObsalioWebViewPopupActivity(null);
        super.onDestroy();
    }
}
