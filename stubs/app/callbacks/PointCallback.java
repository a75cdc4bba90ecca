/* Stand-in for a merged text-layout library type (used by WebUtilsKt.obtainCachedMapPoint). */
package app.callbacks;

public final class PointCallback {
}
