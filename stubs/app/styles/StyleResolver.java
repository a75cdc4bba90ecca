/* Stand-in for a merged text-layout library's style resolution (used by WebUtilsKt.obtainCachedMapPoint). */
package app.styles;

import app.listeners.MapStyle;
import app.metrics.PointSource;

public final class StyleResolver {
    public static MapStyle resolve(MapStyle style, PointSource source) {
        return style;
    }
}
