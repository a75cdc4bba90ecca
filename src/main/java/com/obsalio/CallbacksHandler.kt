package com.obsalio

import android.app.Activity
import android.view.ViewTreeObserver

/**
 * State of NMActivityLifecycleCallbacks: started activities (foreground/background), configuration
 * changes, the current page name and the input hooks.
 */
class CallbacksHandler {
    @JvmField var startedCount = 0
    @JvmField var changingConfigurations = false
    @JvmField var inputHandled = false
    @JvmField var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    @JvmField var currentPageName: String? = null
    @JvmField val windowCallbacks: MutableMap<Int, WindowCallbackWrapper> = HashMap()

    /** The page is shown anew: its first layout is reported again. */
    fun handleActivityEnter(activity: Activity) {
        inputHandled = false
    }

    /** Gives the activity's window its own callback back. */
    fun handleActivityLeave(activity: Activity) {
        val wrapper = windowCallbacks.remove(activity.hashCode()) ?: return
        if (activity.window.callback === wrapper) {
            activity.window.callback = wrapper.delegate
        }
    }

    companion object {
        /** Java writes it as appInForeground, Kotlin reads it as isAppForeground. */
        @JvmField var appInForeground = false

        val isAppForeground: Boolean
            get() = appInForeground
    }
}
