/*
 * Fills a HashMap at class load through MapUtils.putPair pairs plus one direct entry, 25 to
 * Android7. It then publishes the map as an unmodifiable view, so callers cannot change it.
 */
package app.vdr;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import maps.MapUtils;

public abstract class AndroidVersionNames {

    /** SDK levels mapped to Android version names. */
    public static final Map VERSION_NAMES;

    static {
        HashMap hashMap = new HashMap();
        MapUtils.putPair(29, hashMap, "Android10", 30, "Android11");
        MapUtils.putPair(28, hashMap, "Android9", 26, "Android8");
        MapUtils.putPair(27, hashMap, "Android8", 24, "Android7");
        hashMap.put(25, "Android7");
        VERSION_NAMES = Collections.unmodifiableMap(hashMap);
    }
}
