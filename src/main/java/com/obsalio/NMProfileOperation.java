/*
 * Names the four profile change operations, each with a raw name equal to its constant name.
 * fromRawName maps a string back to an operation by an exact, case-sensitive scan, returning null
 * for unknown input. For example, "ADD" gives ADD while "add" gives null. The static fromRawName
 * only delegates to Companion.
 */
package com.obsalio;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum NMProfileOperation {
    ADD("ADD"),
    REMOVE("REMOVE"),
    SET("SET"),
    UNSET("UNSET");

    public static final Companion Companion = new Companion(null);

    private final String rawName;

    @NotNull
    public final String getRawName() {
        return rawName;
    }

    @Nullable
    public static final NMProfileOperation fromRawName(@NotNull String rawName) {
        return NMProfileOperation.Companion.fromRawName(rawName);
    }

    NMProfileOperation(String rawName) {
        this.rawName = rawName;
    }

    /**
     * Built once from values() when the enum is initialised, and returned unchanged by getEntries.
     */
    private static final EnumEntries<NMProfileOperation> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NMProfileOperation> getEntries() {
        return entries;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        @Nullable
        public final NMProfileOperation fromRawName(@NotNull String rawName) {
            Intrinsics.checkNotNullParameter(rawName, "rawName");

            for (Object entry : NMProfileOperation.values()) {
                NMProfileOperation operation = (NMProfileOperation) entry;
                if (Intrinsics.areEqual(operation.getRawName(), rawName)) {
                    return operation;
                }
            }

            return null;
        }
    }
}
