/* Stand-in for Navigation-Compose's composable(...) destination builder under the name the navigation code uses. */
@file:JvmName("EnumEntriesKt")

package screens

import androidx.navigation.NamedNavArgument
import androidx.navigation.compose.composable
import composition.ComposableBlock
import navgraph.GraphBuilder

/** Adds a composable destination for the route with its arguments (mask: the defaults form). */
fun addDestination(builder: GraphBuilder, route: String, arguments: List<NamedNavArgument>?, block: ComposableBlock, mask: Int) {
    builder.builder.composable(route, arguments.orEmpty()) { entry -> block.Content(entry) }
}
