/*
 * Runs one of two background jobs as a Callable, chosen by the int given at construction. Job 0
 * runs an auth call on a dispatch runnable. Any other value maintains a journal-backed cache.
 */
package com.huawei.location.router.dispatch;

import cache.JournalCache;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class a_2 implements Callable {
    public final int a;
    public final Object b;

    public a_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object call() throws IOException {
        // a fixes how b is cast. With 0, b must be a DispatchBaseRunnable; with any other value, b
        // must be a JournalCache, or the cast throws ClassCastException.
        switch (this.a) {
            case 0:
                return ((DispatchBaseRunnable) this.b).agcAuth();
            default:
                // Trims the cache and rewrites its journal when needed.
                JournalCache journalCache = (JournalCache) this.b;
                // Locking on the cache itself keeps trimming and journal rebuilding from
                // interleaving with other code synchronized on the same object. A null
                // journalWriter skips all the work.
                synchronized (journalCache) {
                    if (((JournalCache) this.b).journalWriter != null) {
                        ((JournalCache) this.b).trimToSize();
                        if (((JournalCache) this.b).needsJournalRebuild()) {
                            ((JournalCache) this.b).rebuildJournal();
                            ((JournalCache) this.b).operationCount = 0;
                        }
                    }
                }
                return null;
        }
    }
}
