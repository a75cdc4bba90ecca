/* Stand-in for the dependency container's generated supplier of the application component. */
package suppliers;

import android.content.Context;

import app.di.ApplicationComponent;

import appcontext.ApplicationContextModule;

/** Builds the application component for its application (kind 4). */
public final class ComponentSupplier {
    private final Context application;
    private final int kind;

    public ComponentSupplier(Context application, int kind) {
        this.application = application;
        this.kind = kind;
    }

    public Object get() {
        return new ApplicationComponent(new ApplicationContextModule(application));
    }
}
