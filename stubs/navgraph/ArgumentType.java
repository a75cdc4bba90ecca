/* Stand-in for Navigation's NavType under the name the navigation code uses. */
package navgraph;

import androidx.navigation.NavType;

public final class ArgumentType {
    public final NavType<?> type;

    ArgumentType(NavType<?> type) {
        this.type = type;
    }
}
