/* Stand-in for Navigation's NamedNavArgument under the name the navigation code uses. */
package navgraph;

import androidx.navigation.NamedNavArgument;
import androidx.navigation.NamedNavArgumentKt;

import kotlin.Unit;

public final class NamedArgument {
    public final NamedNavArgument argument;

    public NamedArgument(String name, Argument argument) {
        this.argument = NamedNavArgumentKt.navArgument(name, builder -> {
            builder.setType(argument.argument.getType());
            return Unit.INSTANCE;
        });
    }
}
