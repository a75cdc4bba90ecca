/* Stand-in for the collection library's internal immutable-map factory. */
package com.google.common.collect;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** An unmodifiable map of the first size key-value pairs of the array. */
public final class u_2 extends AbstractMap<Object, Object> {
    private final Map<Object, Object> entries;

    private u_2(Map<Object, Object> entries) {
        this.entries = Collections.unmodifiableMap(entries);
    }

    public static u_2 g(int size, Object[] keysAndValues, Object builder) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            map.put(keysAndValues[2 * i], keysAndValues[2 * i + 1]);
        }
        return new u_2(map);
    }

    @Override
    public Set<Entry<Object, Object>> entrySet() {
        return entries.entrySet();
    }
}
