package com.obsalio

import android.content.Context

/**
 * Shows a popup that StateManager held: web-widget popups in ObsalioWebViewPopupActivity, any other
 * popup by running its action.
 */
class PopupCallback(private val context: Context?, private val popup: Popup) {
    fun show() {
        val context = context ?: NMMainModule.getContext()
        if (popup.isWebWidget) {
            NMSDKModule.stateManager.putShownPopup(popup)
            context.startActivity(ObsalioWebViewPopupActivity.newIntent(context).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
        } else {
            NMSDKModule.stateManager.removePopup()
            NMSDKModule.actionManager.performAction(context, popup.action)
        }
    }
}
