/* Stand-in for Navigation's navArgument builder holder as the navigation code uses it. */
package builders;

import androidx.navigation.NavArgumentBuilder;

public final class ArgumentSpec {
    public final Object builder = new NavArgumentBuilder();

    public ArgumentSpec(int kind) {
    }
}
