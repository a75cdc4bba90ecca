/* Stand-in for Navigation's NavArgument under the name the navigation code uses. */
package navgraph;

import androidx.navigation.NavArgument;

public final class Argument {
    public final NavArgument argument;

    Argument(NavArgument argument) {
        this.argument = argument;
    }
}
