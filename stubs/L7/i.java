/* Stand-in for a serialization library's name-map helpers (merged library code in LazyInitializer). */
package L7;

import java.util.Map;

import H7.d_2;
import K7.b_2;

public final class i {
    public static void i(d_2 descriptor, b_2 json) {
    }

    @SuppressWarnings("unchecked")
    public static void b(Map map, d_2 descriptor, String name, int index) {
        if (map.containsKey(name)) {
            throw new IllegalStateException("The name " + name + " is used twice in " + descriptor);
        }
        map.put(name, index);
    }
}
