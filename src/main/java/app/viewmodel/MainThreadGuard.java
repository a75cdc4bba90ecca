/*
 * Checks the calling thread against a main thread cached lazily in MainThreadCache before it
 * inspects the listener set.
 */
package app.viewmodel;

import android.os.Looper;

import app.errors.Failures;
import app.util.MainThreadCache;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Validates that code is running on the Main thread and that no listener is
 * registered.
 */
public final class MainThreadGuard {
    public final HashSet listeners = new HashSet<>();

    public final void verifyNoListeners() {
        // The main looper's thread is looked up on the first call only, and later calls reuse the
        // shared field.
        if (MainThreadCache.mainThread == null) {
            MainThreadCache.mainThread = Looper.getMainLooper().getThread();
        }
        if (Thread.currentThread() != MainThreadCache.mainThread) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
        Iterator iterator = listeners.iterator();
        // A single remaining listener is enough to fail, with the error Failures builds from the
        // iterator. An empty set returns normally.
        if (iterator.hasNext()) {
            throw Failures.fromNext(iterator);
        }
    }
}
