/* Stand-in for Navigation's NavArgument.Builder as the navigation code fills it. */
package navgraph;

import androidx.navigation.NavArgument;

public final class ArgumentBuilder {
    public ArgumentType type;

    public Argument build() {
        NavArgument.Builder builder = new NavArgument.Builder();
        if (type != null) {
            builder.setType(type.type);
        }
        return new Argument(builder.build());
    }
}
