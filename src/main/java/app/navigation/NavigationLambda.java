/*
 * Zero-argument navigation callbacks sharing one NavigationController, selected by kind. Kind 0
 * goes from splash to home and pops splash, 2 and 5 navigate home, and 1 and 3 open the live
 * route. Kind 4 and any other value pop the back stack.
 */
package app.navigation;

import navgraph.NavigationController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigationLambda implements Function0 {

    public final int kind;
    public final NavigationController navController;

    public NavigationLambda(NavigationController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.navController.navigate("home", new MultiLambda(1));
                return Unit.INSTANCE;
            case 1:
                // The route is passed with its {url} placeholder unfilled, so no concrete URL is
                // supplied and the live screen falls back to its default address.
                NavigationController.navigateDefault(this.navController, "live/{url}", null, 6);
                return Unit.INSTANCE;
            case 2:
                NavigationController.navigateDefault(this.navController, "home", null, 6);
                return Unit.INSTANCE;
            case 3:
                NavigationController.navigateDefault(this.navController, "live/{url}", null, 6);
                return Unit.INSTANCE;
            case 4:
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 5:
                NavigationController.navigateDefault(this.navController, "home", null, 6);
                return Unit.INSTANCE;
            default:
                this.navController.popBackStack();
                return Unit.INSTANCE;
        }
    }
}
