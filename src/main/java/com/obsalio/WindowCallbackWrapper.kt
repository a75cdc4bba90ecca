package com.obsalio

import android.view.MotionEvent
import android.view.Window
import com.obsalio.events.tracking.ViewActionEvent
import com.obsalio.events.tracking.ViewActionType

/** Wraps an activity's window callback to report taps on the current page as click actions. */
class WindowCallbackWrapper(val delegate: Window.Callback) : Window.Callback by delegate {
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val viewAction = ViewActionEvent()
            viewAction.setCode(NMSDKModule.stateManager.currentPageName)
            viewAction.setActionType(ViewActionType.CLICK)
            NMSDKModule.requestSender.sendRequestEvent(viewAction)
        }
        return delegate.dispatchTouchEvent(event)
    }
}
