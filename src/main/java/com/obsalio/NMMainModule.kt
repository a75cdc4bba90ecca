package com.obsalio

import android.content.Context

/**
 * Holds the application context and builds NMSDKModule for it. A new application (a new process,
 * or a new test application) rebuilds the modules.
 */
object NMMainModule {
    private var context: Context? = null

    fun initializeDI(context: Context) {
        val applicationContext = context.applicationContext ?: context
        if (this.context === applicationContext) {
            return
        }
        this.context = applicationContext
        NMSDKModule.initialize()
    }

    fun hasContext(): Boolean = context != null

    @JvmStatic
    fun getContext(): Context = context ?: throw IllegalStateException("Obsalio is not started.")
}
