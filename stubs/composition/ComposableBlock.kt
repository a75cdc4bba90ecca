/*
 * Stand-in for Compose's ComposableLambdaImpl under the name the navigation code uses: holds a
 * destination's content callback and runs it in the composition with the current composer.
 */
package composition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.functions.Function3
import navgraph.BackStackEntry

class ComposableBlock(val key: Int, private val block: Function3<Any?, Any?, Any?, Any?>, val tracked: Boolean) {
    @Composable
    fun Content(entry: NavBackStackEntry) {
        block.invoke(BackStackEntry(entry.arguments), currentComposer, 0)
    }
}
