/* Stand-in for Kotlin's empty map (merged library code in LazyInitializer). */
package Z6;

import java.util.Collections;
import java.util.Map;

public final class v_2 {
    public static final Map<Object, Object> a = Collections.emptyMap();
}
