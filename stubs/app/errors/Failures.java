/* Stand-in for the dependency container's failure for listeners still registered. */
package app.errors;

import java.util.Iterator;

public final class Failures {
    public static IllegalStateException fromNext(Iterator<?> iterator) {
        return new IllegalStateException("A listener is still registered: " + iterator.next());
    }
}
