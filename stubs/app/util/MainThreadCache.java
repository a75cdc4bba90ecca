/* Stand-in for the dependency container's main-thread cache. */
package app.util;

public final class MainThreadCache {
    public static volatile Thread mainThread;
}
