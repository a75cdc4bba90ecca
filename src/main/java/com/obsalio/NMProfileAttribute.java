/*
 * Holds the pending change requests for one profile attribute of type T. set and unset replace the
 * whole list with a single SET or UNSET request, so any earlier requests are discarded. A null
 * value passed to set is logged and ignored, leaving the list as it was.
 */
package com.obsalio;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class NMProfileAttribute<T> extends BaseModel {
    @NonNull
    private List<NMProfileAttributeChangeRequest<T>> nmProfileAttributeChangeRequests;

    @NonNull
    public final List<NMProfileAttributeChangeRequest<T>> getNmProfileAttributeChangeRequests() {
        return nmProfileAttributeChangeRequests;
    }

    public final void set(T value) {
        if (value == null) {
            NMSDKModule.getLogger().d("ignore NMProfileAttribute::set. value is null");
            return;
        }
        this.nmProfileAttributeChangeRequests = CollectionsKt.mutableListOf(new NMProfileAttributeChangeRequest<>(value, NMProfileOperation.SET));

    }

    public final void setNmProfileAttributeChangeRequests(@NonNull List<NMProfileAttributeChangeRequest<T>> requests) {
        Intrinsics.checkNotNullParameter(requests, "<set-?>");
        nmProfileAttributeChangeRequests = requests;
    }

    public final void unset() {
        this.nmProfileAttributeChangeRequests = CollectionsKt.mutableListOf(new NMProfileAttributeChangeRequest<>(null, NMProfileOperation.UNSET));
    }

    public NMProfileAttribute(@NonNull List<NMProfileAttributeChangeRequest<T>> nmProfileAttributeChangeRequests) {
        Intrinsics.checkNotNullParameter(nmProfileAttributeChangeRequests, "nmProfileAttributeChangeRequests");
        this.nmProfileAttributeChangeRequests = nmProfileAttributeChangeRequests;
    }

    public /* synthetic */ NMProfileAttribute(List requests, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 0 of the mask marks the list as omitted; the no-argument constructor passes mask 1
        // with null, so the attribute starts with a fresh empty ArrayList.
        this((defaultsMask & 1) != 0 ? new ArrayList() : requests);
    }

    public NMProfileAttribute() {
        this(null, 1, null);
    }
}
