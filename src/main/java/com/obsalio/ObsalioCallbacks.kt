package com.obsalio

import android.app.Activity
import java.util.UUID

/**
 * What the SDK does on the app's lifecycle, as NMActivityLifecycleCallbacks reports it: opening the
 * app, or coming back to the foreground, starts a session; the foreground shows what waits, the
 * background ends the session.
 */
class ObsalioCallbacks {
    fun onOpen() {
        val stateManager = NMSDKModule.stateManager
        stateManager.identifiers.sessionId = UUID.randomUUID().toString()
        stateManager.isSDKStarted = true
        NMSDKModule.requestSender.sendRequestEvent(EventAppOpen())
        NMSDKModule.pushManager.completeKeptPushOpen(NMMainModule.getContext())
    }

    fun onActivityChanged(activity: Activity) {
        NMSDKModule.logger.d("Page: ${NMSDKModule.stateManager.currentPageName}")
    }

    fun onForeground() {
        if (NMSDKModule.stateManager.identifiers.sessionId == null) {
            onOpen()
        }
        NMSDKModule.stateManager.showWaitingPopup()
        NMSDKModule.stateManager.showWaitingInAppMessage()
    }

    fun onBackground() {
        val stateManager = NMSDKModule.stateManager
        stateManager.identifiers.sessionId = null
        stateManager.isSDKStarted = false
    }
}
