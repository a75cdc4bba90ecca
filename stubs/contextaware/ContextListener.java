/* Stand-in for the activity library's context-available listener, called with the activity. */
package contextaware;

import activity.HostActivity;

public interface ContextListener {
    void onContextAvailable(HostActivity context);
}
