/* Stand-in for a merged text-layout library's cached constrainer (used by WebUtilsKt.obtainCachedMapPoint). */
package app.ui.lambdas

import app.callbacks.PointCallback
import app.listeners.WebActionListener2
import app.metrics.MarkerScale
import app.metrics.PointSource

class GsonProvider(
    val source: PointSource,
    val mapStyle: WebActionListener2,
    val markerScale: MarkerScale,
    val callback: PointCallback
) {
    companion object {
        var latest: GsonProvider? = null
    }
}
