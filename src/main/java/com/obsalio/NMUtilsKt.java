/*
 * Small static helpers for comparing and reading String optionals and for running a block while
 * swallowing exceptions.
 */
package com.obsalio;

import com.obsalio.internal.Optional;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class NMUtilsKt {

    /**
     * Equal when both are null, or when both have the same presence and, if present, equal values.
     * A null optional against an empty one compares null with false and returns false.
     */
    public static final boolean contentEquals(Optional<String> optional, Optional<String> optional2) {
        if (Intrinsics.areEqual(optional != null ? Boolean.valueOf(optional.isPresent()) : null, optional2 != null ? Boolean.valueOf(optional2.isPresent()) : null)) {
            if (optional != null) {
                if (optional.isPresent()) {
                    return Intrinsics.areEqual(optional.get(), optional2 != null ? (String) optional2.get() : null);
                }
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Catches Exception only, so Errors still propagate to the caller.
     */
    public static final void ignoreException(Function0 block) {
        Intrinsics.checkNotNullParameter(block, "block");
        try {
            block.invoke();
        } catch (Exception unused) {
        }
    }

    /**
     * Returns the value only when it is present and non-empty; an empty string yields null.
     */
    public static final String nonEmpty(Optional<String> optional) {
        if (optional != null) {
            String value;
            if (!optional.isPresent() || (value = optional.get()) == null || value.length() == 0) {
                optional = null;
            }
            if (optional != null) {
                return optional.get();
            }
        }
        return null;
    }
}
