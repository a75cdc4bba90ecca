/*
 * Builds the navigation graph and serves as URL or message callbacks, selected by kind, all
 * sharing one NavigationController. Kind 0 registers the splash, home, error, detail and live
 * destinations, whose content mostly comes from NavGraphScreen. Kinds 1 to 5 are the callbacks
 * NavGraphScreen hands to screens; each URL-encodes its string into a route path before
 * navigating.
 */
package app.navigation;

import navgraph.NavigationController;

import android.net.Uri;

import androidx.navigation.NamedNavArgument;
import androidx.navigation.NavArgument;
import androidx.navigation.NavArgumentBuilder;
import androidx.navigation.NavGraphBuilder;
import androidx.navigation.NavType;

import builders.ArgumentSpec;

import composition.ComposableBlock;

import screens.DestinationsKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NavGraphLambda implements Function1 {

    public final int kind;
    public final NavigationController navController;

    public NavGraphLambda(NavigationController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                NavGraphBuilder builder = (NavGraphBuilder) obj;
                Intrinsics.checkNotNullParameter(builder, "$this$NavHost");
                final NavigationController controller = this.navController;
                // splash and home take no arguments. Each screen's content is a NavGraphScreen
                // bound to this controller, with kinds 0 to 3 matching splash, home, detail and
                // live.
                DestinationsKt.addDestination(builder, "splash", null, new ComposableBlock(368666843, new NavGraphScreen(controller, 0), true), 6);
                DestinationsKt.addDestination(builder, "home", null, new ComposableBlock(-2072422972, new NavGraphScreen(controller, 1), true), 6);
                // Each parameterised route declares its placeholder as a string argument built
                // from a fresh ArgumentSpec builder. The name in braces must match the
                // NamedNavArgument name, since the screens read the value back by that name.
                ArgumentSpec spec = new ArgumentSpec(16);
                NavType stringType = NavType.StringType;
                NavArgumentBuilder errorBuilder = (NavArgumentBuilder) spec.builder;
                errorBuilder.setType(stringType);
                NavArgument errorArgument = errorBuilder.build();
                // The error destination uses the shared ComposableLambdas block rather than a
                // NavGraphScreen.
                DestinationsKt.addDestination(builder, "splashError/{errorMessage}", CollectionsKt.listOf(new NamedNavArgument("errorMessage", errorArgument)), ComposableLambdas.errorScreenLambda, 4);
                NavArgumentBuilder detailBuilder = (NavArgumentBuilder) new ArgumentSpec(16).builder;
                detailBuilder.setType(stringType);
                NavArgument detailArgument = detailBuilder.build();
                DestinationsKt.addDestination(builder, "detail/{url}", CollectionsKt.listOf(new NamedNavArgument("url", detailArgument)), new ComposableBlock(-1783603582, new NavGraphScreen(controller, 2), true), 4);
                NavArgumentBuilder liveBuilder = (NavArgumentBuilder) new ArgumentSpec(16).builder;
                liveBuilder.setType(stringType);
                NavArgument liveArgument = liveBuilder.build();
                DestinationsKt.addDestination(builder, "live/{url}", CollectionsKt.listOf(new NamedNavArgument("url", liveArgument)), new ComposableBlock(-1639193887, new NavGraphScreen(controller, 3), true), 4);
                return Unit.INSTANCE;
            case 1:
                String message = (String) obj;
                Intrinsics.checkNotNullParameter(message, "message");
                // Uri.encode keeps the message a single path segment: "bad / input" becomes
                // "splashError/bad%20%2F%20input", which still matches splashError/{errorMessage}.
                String concat = "splashError/".concat(Uri.encode(message));
                NavigationController current = this.navController;
                NavigationController.navigateDefault(current, concat, null, 6);
                return Unit.INSTANCE;
            case 2:
                String detailUrl = (String) obj;
                Intrinsics.checkNotNullParameter(detailUrl, "url");
                // From splash, detail opens with MultiLambda(2), which pops splash inclusively;
                // kinds 4 and 5 open detail with default options instead.
                this.navController.navigate("detail/" + Uri.encode(detailUrl), new MultiLambda(2));
                return Unit.INSTANCE;
            case 3:
                String liveUrl = (String) obj;
                Intrinsics.checkNotNullParameter(liveUrl, "url");
                // Live opened from splash also clears splash, through MultiLambda(0).
                this.navController.navigate("live/" + Uri.encode(liveUrl), new MultiLambda(0));
                return Unit.INSTANCE;
            case 4:
                String homeDetailUrl = (String) obj;
                Intrinsics.checkNotNullParameter(homeDetailUrl, "url");
                // Kind 4 serves the home screen and the default branch serves the live screen;
                // both build the same detail route.
                NavigationController.navigateDefault(this.navController, "detail/" + Uri.encode(homeDetailUrl), null, 6);
                return Unit.INSTANCE;
            default:
                String liveDetailUrl = (String) obj;
                Intrinsics.checkNotNullParameter(liveDetailUrl, "url");
                NavigationController.navigateDefault(this.navController, "detail/" + Uri.encode(liveDetailUrl), null, 6);
                return Unit.INSTANCE;
        }
    }
}
