/* Stand-in for Navigation's NavOptionsBuilder fields the navigation code writes; applied to the real builder. */
package navgraph;

import androidx.navigation.NavOptionsBuilder;

import kotlin.Unit;

public final class NavigateOptions {
    public String popUpToRoute;
    public int popUpToId = -1;
    public boolean popUpToInclusive;
    public boolean saveState;
    public boolean singleTop;

    void applyTo(NavOptionsBuilder builder) {
        if (popUpToRoute != null) {
            builder.popUpTo(popUpToRoute, popUpTo -> {
                popUpTo.setInclusive(popUpToInclusive);
                popUpTo.setSaveState(saveState);
                return Unit.INSTANCE;
            });
        }
        builder.setLaunchSingleTop(singleTop);
    }
}
