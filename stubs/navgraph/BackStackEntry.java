/* Stand-in for Navigation's NavBackStackEntry as the navigation code reads it: its arguments. */
package navgraph;

import android.os.Bundle;

public final class BackStackEntry {
    public final Bundle arguments;

    public BackStackEntry(Bundle arguments) {
        this.arguments = arguments;
    }
}
