/*
 * Base application that owns one ApplicationComponentHolder, built from a ComponentSupplier with
 * kind 4, and exposes its component through getComponent. onCreate resolves that component once
 * before calling super.onCreate.
 */
package app.di;

import android.app.Application;

import com.trt.trtwebview.CommonApplication;

import components.ComponentHolder;

import managers.ApplicationComponentHolder;

import suppliers.ComponentSupplier;

public abstract class BaseApplication extends Application implements ComponentHolder {

    public boolean injected = false;
    public final ApplicationComponentHolder componentManager =
            new ApplicationComponentHolder(new ComponentSupplier(this, 4));

    @Override
    public final Object getComponent() {
        return componentManager.component();
    }

    @Override
    public void onCreate() {
        // Resolves the application component once before the first start
        if (!injected) {
            // Setting the flag first keeps a repeated onCreate from resolving again.
            injected = true;
            ApplicationComponentEntry entry = (ApplicationComponentEntry) componentManager.component();
            CommonApplication application = (CommonApplication) this;
            entry.getClass();
        }
        super.onCreate();
    }
}
