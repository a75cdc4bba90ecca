/*
 * Extends the profile attribute with ADD and REMOVE requests for collection values. These are
 * appended to the inherited list rather than replacing it, so they accumulate in call order after
 * any earlier SET or UNSET. Null and empty values are logged and ignored.
 */
package com.obsalio;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NMProfileAttributeCollection<T extends Collection<?>> extends NMProfileAttribute<T> {

    @SuppressWarnings("unchecked")
    public final void add(T value) {
        // The value is copied into a new ArrayList before storing, so later changes to the
        // caller's collection do not alter the request; the stored object is an ArrayList whatever
        // T is.
        T toBeAdded = value != null ? (T) new ArrayList<>(value) : null;
        if (toBeAdded == null || toBeAdded.isEmpty()) {
            NMSDKModule.getLogger().d("ignore NMProfileAttributeCollection::add. value is " + (toBeAdded == null ? "null" : "empty"));
            return;
        }
        getNmProfileAttributeChangeRequests().add(new NMProfileAttributeChangeRequest<>(toBeAdded, NMProfileOperation.ADD));
    }

    @SuppressWarnings("unchecked")
    public final void remove(T value) {
        T toBeRemoved = value != null ? (T) new ArrayList<>(value) : null;
        if (toBeRemoved == null || toBeRemoved.isEmpty()) {
            NMSDKModule.getLogger().d("ignore NMProfileAttributeCollection::remove. value is " + (toBeRemoved == null ? "null" : "empty"));
            return;
        }
        getNmProfileAttributeChangeRequests().add(new NMProfileAttributeChangeRequest<>(toBeRemoved, NMProfileOperation.REMOVE));
    }

    public NMProfileAttributeCollection(@NonNull List<NMProfileAttributeChangeRequest<T>> nmProfileAttributeChangeRequests) {
        super(nmProfileAttributeChangeRequests);
    }

    public /* synthetic */ NMProfileAttributeCollection(List requests, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? new ArrayList() : requests);
    }

    public NMProfileAttributeCollection() {
        this(null, 1, null);
    }
}
