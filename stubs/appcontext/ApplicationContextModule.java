/* Stand-in for the dependency container's application-context module. */
package appcontext;

import android.content.Context;

/** Provides the application context to the graph. */
public final class ApplicationContextModule {
    public final Context application;

    public ApplicationContextModule(Context application) {
        this.application = application;
    }
}
