package com.obsalio

import android.app.Activity
import android.view.ViewTreeObserver
import com.obsalio.events.tracking.ShowViewEvent

/** Reports the page as shown on its first layout after the activity resumed. */
class GlobalLayoutListener(private val callbacksHandler: CallbacksHandler, private val activity: Activity) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (callbacksHandler.inputHandled) return
        callbacksHandler.inputHandled = true
        val showView = ShowViewEvent()
        showView.setCode(callbacksHandler.currentPageName ?: activity.javaClass.simpleName)
        NMSDKModule.requestSender.sendRequestEvent(showView)
    }
}
