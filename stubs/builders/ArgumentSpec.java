/* Stand-in for Navigation's navArgument builder holder as the navigation code uses it. */
package builders;

import navgraph.ArgumentBuilder;

public final class ArgumentSpec {
    public final Object builder = new ArgumentBuilder();

    public ArgumentSpec(int kind) {
    }
}
