/* Stand-in for a merged text-layout library's style resolution (used by WebUtilsKt.obtainCachedMapPoint). */
package app.styles;

import app.listeners.WebActionListener2;
import app.metrics.PointSource;

public final class StyleResolver {
    public static WebActionListener2 resolve(WebActionListener2 style, PointSource source) {
        return style;
    }
}
