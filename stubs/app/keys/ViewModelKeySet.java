/* Stand-in for the dependency container's class-keyed map of view models. */
package app.keys;

import java.util.Map;

/** The view-model classes the graph builds, keyed by class name. */
public class ViewModelKeySet {
    private final Map<?, ?> map;

    public ViewModelKeySet(Map<?, ?> map) {
        this.map = map;
    }

    public boolean containsKey(Class<?> modelClass) {
        return map.containsKey(modelClass.getName());
    }
}
