/* Stand-in for the dependency container's class-keyed map (the same as app.keys.ViewModelKeySet). */
package inject;

import app.keys.ViewModelKeySet;

import java.util.Map;

public final class ClassKeyMap extends ViewModelKeySet {
    public ClassKeyMap(Map<?, ?> map) {
        super(map);
    }
}
