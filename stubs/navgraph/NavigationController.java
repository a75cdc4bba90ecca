/* Stand-in for Navigation's NavHostController under the name the navigation code uses: wraps the real one. */
package navgraph;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class NavigationController {
    public final NavHostController controller;

    public NavigationController(NavHostController controller) {
        this.controller = controller;
    }

    /** Navigates with options the callback writes into a NavigateOptions. */
    public void navigate(String route, Function1 options) {
        controller.navigate(route, builder -> {
            NavigateOptions navigateOptions = new NavigateOptions();
            options.invoke(navigateOptions);
            navigateOptions.applyTo(builder);
            return Unit.INSTANCE;
        });
    }

    /** Navigates with the default options (the synthetic defaults form of navigate). */
    public static void navigateDefault(NavigationController navigationController, String route, Object options, int mask) {
        navigationController.controller.navigate(route);
    }

    public boolean popBackStack() {
        return controller.popBackStack();
    }
}
