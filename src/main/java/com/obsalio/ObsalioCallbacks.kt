package com.obsalio

import android.app.Activity
import java.util.UUID

/**
 * What the SDK does on the app's lifecycle, as NMActivityLifecycleCallbacks reports it: opening the
 * app starts a session, the foreground shows what waits, the background ends the session.
 */
class ObsalioCallbacks {
    fun onOpen() {
        val stateManager = NMSDKModule.stateManager
        stateManager.identifiers.sessionId = UUID.randomUUID().toString()
        stateManager.isSDKStarted = true
        NMSDKModule.requestSender.sendRequestEvent(EventAppOpen())
    }

    fun onActivityChanged(activity: Activity) {
        NMSDKModule.logger.d("Page: ${NMSDKModule.stateManager.currentPageName}")
    }

    fun onForeground() {
        NMSDKModule.stateManager.showWaitingPopup()
        NMSDKModule.stateManager.showWaitingInAppMessage()
    }

    fun onBackground() {
        val stateManager = NMSDKModule.stateManager
        stateManager.identifiers.sessionId = null
        stateManager.isSDKStarted = false
    }
}
