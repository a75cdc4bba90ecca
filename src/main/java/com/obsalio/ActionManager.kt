package com.obsalio

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import com.google.gson.JsonObject

/**
 * Runs the action objects that pushes, buttons, carousel items and popups carry. "at" picks the
 * kind; an action of a kind it does not know does nothing.
 */
class ActionManager {

    enum class ActionSource {
        /** The action comes from a tapped notification: one without an action opens the app. */
        CLICKED_PUSH,
        OTHER
    }

    /** Runs the action, then the callback. */
    fun performAction(
        context: Context,
        action: JsonObject?,
        source: ActionSource = ActionSource.OTHER,
        callback: (() -> Unit)? = null
    ) {
        when (actionType(action)) {
            ACTION_OPEN_APP -> openApp(context)
            ACTION_DEEPLINK -> openDeeplink(context, action?.get(WebAppInterface.KEY_DEEPLINK)?.asString)
            ACTION_URL -> openUrl(context, action?.get(WebAppInterface.KEY_URL)?.asString)
            ACTION_WEB_WIDGET -> PopupCallback(context, Popup(null, null, action, null, true, true)).show()
            ACTION_NOTIFICATION_PERMISSION -> context.startActivity(
                Intent(context, ObsalioActivityPushNotificationPermission::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            null -> if (source == ActionSource.CLICKED_PUSH) openApp(context)
            // ACTION_NOTHING and unknown kinds do nothing.
        }
        callback?.invoke()
    }

    /** Actions that need no app screen can run while the app is not started. */
    fun shouldHandleNotificationInBackground(action: JsonObject?): Boolean =
        actionType(action) in setOf(ACTION_DEEPLINK, ACTION_NOTHING, ACTION_URL)

    /** Actions that show a screen of their own, over the app that a tap opened. */
    fun showsOverApp(action: JsonObject?): Boolean =
        actionType(action) in setOf(ACTION_WEB_WIDGET, ACTION_NOTIFICATION_PERMISSION)

    fun openApp(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Loads the popup's web content ("url", or inline "content") into the view with the JS bridge;
     * a popup whose action says dismissCancel has no cancel button.
     */
    fun handleWebContent(webView: WebView, webViewClient: PopupWebViewClient, listener: WebActionListener) {
        val action = NMSDKModule.stateManager.popup?.action ?: return
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = webViewClient
        webView.addJavascriptInterface(
            WebAppInterface(webView.context, NMSDKModule.requestSender, listener, NMSDKModule.logger),
            JS_INTERFACE_NAME
        )
        if (action.get(KEY_DISMISS_CANCEL)?.asBoolean == true) {
            webView.rootView.findViewById<View>(R.id.obsalio_web_view_toolbar_cancel)?.visibility = View.GONE
        }
        val url = action.get(WebAppInterface.KEY_URL)?.asString
        if (!url.isNullOrEmpty()) {
            webView.loadUrl(url)
        } else {
            webView.loadDataWithBaseURL(null, action.get(KEY_CONTENT)?.asString.orEmpty(), "text/html", "UTF-8", null)
        }
    }

    /** Opened the way WebAppInterface opens deep links. */
    private fun openDeeplink(context: Context, deeplink: String?) {
        if (deeplink.isNullOrEmpty()) return
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        } catch (e: Exception) {
            NMSDKModule.requestSender.sendRequestEvent(ObsalioLogEvent("action", "Deeplink could not be opened: $deeplink"))
        }
    }

    private fun openUrl(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            NMSDKModule.requestSender.sendRequestEvent(ObsalioLogEvent("action", "There is no browser app found to open url."))
        }
    }

    companion object {
        const val KEY_ACTION_TYPE = "at"
        const val KEY_DISMISS_CANCEL = "dismissCancel"
        const val KEY_CONTENT = "content"
        const val ACTION_OPEN_APP = 1
        const val ACTION_DEEPLINK = 2
        const val ACTION_NOTHING = 3
        const val ACTION_URL = 4
        const val ACTION_WEB_WIDGET = 5
        const val ACTION_NOTIFICATION_PERMISSION = 6
        const val JS_INTERFACE_NAME = "Obsalio"

        private fun actionType(action: JsonObject?): Int? =
            action?.get(KEY_ACTION_TYPE)?.takeIf { it.isJsonPrimitive }?.asInt

        fun isShowWebWidgetAction(pushObject: ObsalioPushObject): Boolean =
            actionType(pushObject.pushAction) == ACTION_WEB_WIDGET
    }
}
