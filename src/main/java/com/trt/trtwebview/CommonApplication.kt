package com.trt.trtwebview

import app.di.BaseApplication
import com.obsalio.Obsalio

/** The app: builds its dependency graph (BaseApplication) and starts the push SDK. */
class CommonApplication : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        Obsalio.start(this)
    }
}
