package com.obsalio

import android.app.AlertDialog
import android.content.Context

/**
 * Shows an in-app message over the current activity: its title and text, and a button (its
 * "button" text, or "OK") that runs the push action and reports the open.
 */
class InAppMessageCallback(
    private val context: Context,
    private val inAppMessage: InAppMessage,
    private val pushObject: ObsalioPushObject
) {
    fun show() {
        val activity = NMSDKModule.stateManager.currentActivity ?: return
        val content = inAppMessage.content
        val builder = AlertDialog.Builder(activity)
        content?.get("title")?.asString?.let { builder.setTitle(it) }
        content?.get("text")?.asString?.let { builder.setMessage(it) }
        builder.setPositiveButton(content?.get("button")?.asString ?: "OK") { _, _ ->
            NMSDKModule.requestSender.sendRequestEvent(EventPushOpen(pushObject.pushId, pushObject.pushInstanceId))
            NMSDKModule.actionManager.performAction(context, inAppMessage.action)
        }
        builder.show()
    }
}
