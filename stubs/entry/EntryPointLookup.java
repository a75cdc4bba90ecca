/* Stand-in for the dependency container's entry-point lookup. */
package entry;

import components.ComponentHolder;

/** The component of an owner (a ComponentHolder), as the entry point asked for. */
public class EntryPointLookup {
    public static <T> T get(Class<T> entryPoint, Object owner) {
        return entryPoint.cast(((ComponentHolder) owner).getComponent());
    }
}
