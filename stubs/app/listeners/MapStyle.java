/* Stand-in for a merged text-layout library type (used by WebUtilsKt.obtainCachedMapPoint). */
package app.listeners;

public final class MapStyle {
}
