/*
 * Turns JSON messages posted by web content through a JavaScript bridge into native actions:
 * opening the store listing, asking for background location permission, opening a deeplink or URL,
 * or closing the web view after wiping web storage and cookies. executeNativeByEvent parses the
 * payload, reads an optional app_manage flag and dispatches on eventType to the private helpers.
 * Problems are reported to the RequestSender as error events instead of being thrown back to
 * JavaScript. When app_manage is true and Obsalio.nmWebWidgetCallbacks is set, deeplinks and URLs
 * go to those host callbacks instead of being launched.
 */
package com.obsalio;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebStorage;

import org.json.JSONObject;

public final class WebAppInterface {
    /**
     * Keys and values of the JSON payload: eventType picks the handler, actionType, deeplink and
     * url carry its argument, and app_manage chooses host handling.
     */
    public static final String KEY_EVENT_TYPE = "eventType";
    public static final String EVENT_FORCE_UPDATE = "force_update";
    public static final String EVENT_BG_LOCATION_PROMPT = "bg_location_prompt";
    public static final String EVENT_OPEN_DEEPLINK = "open_deeplink";
    public static final String KEY_DEEPLINK = "deeplink";
    public static final String ACTION_ALLOW = "allow";
    public static final String KEY_ACTION = "actionType";
    public static final String KEY_APP_MANAGE = "app_manage";
    public static final String EVENT_CLOSE_WEB_VIEW = "close_webview";
    public static final String EVENT_OPEN_URL = "open_url";
    public static final String KEY_URL = "url";
    public static final String ACTION_DISMISS = "dismiss";
    public static final Companion Companion = new Companion();

    /**
     * Used to read the package name and to start activities; most launches add
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting from a non-Activity context.
     */
    private Context mContext;
    private RequestSender requestSender;
    private WebActionListener listener;
    private ObsalioLogger logger;
    public WebAppInterface(Context context, RequestSender requestSender, WebActionListener listener, ObsalioLogger logger) {
        mContext = context;
        this.requestSender = requestSender;
        this.listener = listener;
        this.logger = logger;
    }

    /**
     * Clears all WebStorage data and all cookies held by the app-wide WebView singletons, so the
     * wipe reaches every WebView in the process, then tells the listener "close"; with no listener
     * the data is still wiped but nothing is dismissed.
     */
    private void closeWebview() {
        //Delete local web storage
        WebStorage storage = WebStorage.getInstance();
        storage.deleteAllData();

        //Delete cookies
        CookieManager.getInstance().removeAllCookies(null);
        // flush writes the cookie store to persistent storage so the removal also holds after a
        // process restart.
        CookieManager.getInstance().flush();

        //Dismiss view
        if (listener != null) {
            listener.onActionTriggered("close");
        }
    }

    private void executeForceUpdate() {
        if (Obsalio.nmProviderComponent == null) {
            logger.e("Obsalio Provider component not found!! Force update will failed. Reason :: unable to find provider");
            return;
        }
        String packageName = this.mContext.getPackageName();

        // A null or empty package name makes the update a silent no-op.
        if (packageName == null || packageName.length() == 0) return;

        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String url = Obsalio.nmProviderComponent.getMarketUrl();
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.mContext.startActivity(intent);
        }
    }

    /**
     * Any exception from parsing or launching, not only a missing handler, is sent as an
     * ObsalioLogEvent via sendRequestEvent rather than as an error event. FLAG_ACTIVITY_CLEAR_TOP
     * brings a matching activity already in the task forward and removes the ones above it.
     */
    private void openDeeplink(String deeplink) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.mContext.startActivity(intent);
        } catch (Exception e) {
            String error = "Deeplink could not be opened because there is no matching scheme or application. (executeNativeByEvent)";
            requestSender.sendRequestEvent(new ObsalioLogEvent("webWidget", error));
        }
    }
    
    private void openWebUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
            launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.mContext.startActivity(launchBrowser);
        } catch (Exception e) {
            String error = "There is no browser app found to open url. (executeNativeByEvent)";
            requestSender.sendRequestEvent(new ObsalioLogEvent("webWidget", error));
        }
    }

    /**
     * Bridge entry point; the annotation makes it callable from JavaScript once this object is
     * added to a WebView, and such calls arrive on a background thread rather than the UI thread.
     * A payload such as {"eventType":"close_webview"} goes straight to closeWebview.
     */
    @JavascriptInterface
    public void executeNativeByEvent(String jsonData) {
        // Holds the message the outer catch reports; branches overwrite it, so an exception thrown
        // after such an assignment is reported with the later text.
        String jsonHasNotEventType = "Invalid json received from template. (executeNativeByEvent)";
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // app_manage defaults to false when absent or not readable as a boolean; org.json
            // getBoolean also accepts the strings "true" and "false".
            boolean isAppManaged = false;
            if (jsonObject.has(KEY_APP_MANAGE)) {
                try {
                    isAppManaged = jsonObject.getBoolean(KEY_APP_MANAGE);
                } catch (Exception e) {
                    isAppManaged = false;
                }
            }
            if (jsonObject.has(KEY_EVENT_TYPE)) {
                String eventType = jsonObject.getString(KEY_EVENT_TYPE);
                if (eventType == null) {
                    jsonHasNotEventType = "Invalid key received from template. (executeNativeByEvent)";
                    requestSender.sendErrorEvent("webWidget", jsonHasNotEventType);
                    return;
                }

                switch (eventType) {
                    case EVENT_FORCE_UPDATE:
                        executeForceUpdate();
                        break;
                    case EVENT_BG_LOCATION_PROMPT:
                        // actionType must be the string "allow" or "dismiss" to match; in both
                        // cases, and also when it is missing or holds anything else, the widget is
                        // closed afterwards.
                        if (jsonObject.has(KEY_ACTION) && jsonObject.get(KEY_ACTION).equals(ACTION_ALLOW)) {
                            logger.d("Background permission widget allow was clicked.");

                            mContext.startActivity(ObsalioActivityPermission.newIntent(mContext, ObsalioActivityPermission.BACKGROUND_LOCATION_PERMISSION));
                        } else if (jsonObject.has(KEY_ACTION) && jsonObject.get(KEY_ACTION).equals(ACTION_DISMISS)) {
                            logger.d("Background permission widget dismiss was clicked.");
                        }
                        closeWebview();
                        break;
                    case EVENT_OPEN_DEEPLINK:
                        if (!jsonObject.has(KEY_DEEPLINK)) {
                            jsonHasNotEventType = "Missing deeplink key! (executeNativeByEvent)";
                            requestSender.sendErrorEvent("webWidget", "Missing deeplink key! (executeNativeByEvent)");
                            return;
                        }
                        String deeplink = jsonObject.getString(KEY_DEEPLINK);
                        // Host handling needs both a registered callback object and app_manage
                        // true; if either is missing the deeplink is launched natively.
                        if (Obsalio.nmWebWidgetCallbacks != null && isAppManaged) {
                            logger.i("Deeplink was handled by the app!");
                            Obsalio.nmWebWidgetCallbacks.onDeeplinkTriggered(deeplink);
                            return;
                        } else {
                            openDeeplink(deeplink);
                        }
                        break;
                    case EVENT_CLOSE_WEB_VIEW:
                        closeWebview();
                        break;
                    case EVENT_OPEN_URL:
                        if (!jsonObject.has(KEY_URL)) {
                            jsonHasNotEventType = "Missing url key! (executeNativeByEvent)";
                            requestSender.sendErrorEvent("webWidget", "Missing url key! (executeNativeByEvent)");
                            return;
                        }
                        String url = jsonObject.getString(KEY_URL);
                        if (Obsalio.nmWebWidgetCallbacks != null && isAppManaged) {
                            logger.i("Url was handled by the app!");
                            Obsalio.nmWebWidgetCallbacks.onOpenUrlTriggered(url);
                            return;
                        } else {
                            openWebUrl(url);
                        }
                        break;
                    default:
                        jsonHasNotEventType = "Invalid key received from template. (executeNativeByEvent)";
                        requestSender.sendErrorEvent("webWidget", jsonHasNotEventType);
                        break;
                }
            } else {
                requestSender.sendErrorEvent("webWidget", jsonHasNotEventType);
            }
        } catch (Exception e) {
            logger.e(jsonHasNotEventType, e);
            requestSender.sendErrorEvent("webWidget", jsonHasNotEventType);
        }
    }

    public WebActionListener getListener() {
        return listener;
    }

    /**
     * Setting null here means later close events wipe data without notifying anyone.
     */
    public void setListener(WebActionListener listener) {
        this.listener = listener;
    }

    public Context getMContext() {
        return mContext;
    }

    public void setMContext(Context mContext) {
        this.mContext = mContext;
    }

    public ObsalioLogger getLogger() {
        return logger;
    }

    public void setLogger(ObsalioLogger logger) {
        this.logger = logger;
    }

    public RequestSender getRequestSender() {
        return requestSender;
    }

    public void setRequestSender(RequestSender requestSender) {
        this.requestSender = requestSender;
    }

    public static final class Companion {

        private Companion() {
        }
    }
}
