/* Stand-in for a merged text-layout library's density (used by WebUtilsKt.obtainCachedMapPoint). */
package app.metrics;

public final class MarkerAnnotation {
    private final float primary;
    private final float secondary;

    public MarkerAnnotation(float primary, float secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public float primary() {
        return primary;
    }

    public float secondary() {
        return secondary;
    }
}
