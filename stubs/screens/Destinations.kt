/* Stand-in for Navigation-Compose's composable(...) destination builder under the name the navigation code uses. */
package screens

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import composition.ComposableBlock

/** Adds a composable destination for the route with its arguments (mask: the defaults form). */
fun addDestination(builder: NavGraphBuilder, route: String, arguments: List<NamedNavArgument>?, block: ComposableBlock, mask: Int) {
    builder.composable(route, arguments.orEmpty()) { entry -> block.Content(entry) }
}
