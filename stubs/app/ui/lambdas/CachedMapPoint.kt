/* Stand-in for a merged text-layout library's cached constrainer (used by WebUtilsKt.obtainCachedMapPoint). */
package app.ui.lambdas

import app.callbacks.PointCallback
import app.listeners.MapStyle
import app.metrics.MarkerScale
import app.metrics.PointSource

class CachedMapPoint(
    val source: PointSource,
    val mapStyle: MapStyle,
    val markerScale: MarkerScale,
    val callback: PointCallback
) {
    companion object {
        var latest: CachedMapPoint? = null
    }
}
