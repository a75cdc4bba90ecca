/* Stand-in for a merged text-layout library's density values (used by WebUtilsKt.obtainCachedMapPoint). */
package app.metrics;

public final class MarkerScale {
    public final float primary;
    public final float secondary;

    public MarkerScale(float primary, float secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
