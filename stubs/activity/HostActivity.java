/* Stand-in for the app's base activity class (an AppCompatActivity) as the dependency container uses it. */
package activity;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.activity.ComponentHost;

import contextaware.ContextListener;

public abstract class HostActivity extends ComponentHost {
    /** Calls the listener with this activity once its context is available. */
    public final void addOnContextAvailableListener(ContextListener listener) {
        addOnContextAvailableListener((OnContextAvailableListener) context -> listener.onContextAvailable(this));
    }
}
