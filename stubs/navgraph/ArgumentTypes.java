/* Stand-in for Navigation's NavType constants under the name the navigation code uses. */
package navgraph;

import androidx.navigation.NavType;

public final class ArgumentTypes {
    public static final ArgumentType STRING = new ArgumentType(NavType.StringType);
}
