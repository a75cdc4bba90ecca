/*
 * Keeps one process-wide RequestCache, created lazily, that indexes LocationRequestHolder objects
 * by request UUID in a concurrent map.
 */
package app.location;

import android.location.Location;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

public final class RequestCache {
    public static final byte[] lock = new byte[0];
    public static volatile RequestCache sInstance;
    public ConcurrentHashMap requestMap;
    public Location lastLocation;

    public static RequestCache getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see only a fully
        // built instance, and the second check under the lock keeps two threads from both creating
        // one.
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    RequestCache recordCache = new RequestCache();
                    // The map is assigned before sInstance is published, so no caller of
                    // getInstance sees a null requestMap.
                    recordCache.requestMap = new ConcurrentHashMap(11);
                    sInstance = recordCache;
                }
            }
        }
        return sInstance;
    }

    public final void addRequest(LocationRequestHolder holder) {
        // Holders without a callback are skipped silently, and a holder whose UUID is already
        // stored replaces the earlier one.
        if (holder.callback == null) {
            return;
        }
        this.requestMap.put(holder.request.getUuid(), holder);
        Logger.log("RequestRecordCache", "add requestCache end, uuid is " + holder.request.getUuid() + "," + this.requestMap.size());
    }

    public final boolean containsRequest(String str) {
        // Null or empty ids return false before the lookup, since ConcurrentHashMap throws on a
        // null key.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return this.requestMap.containsKey(str);
    }
}
