package com.obsalio;

import com.obsalio.NMVersionChecker.SDKVersion;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NMVersionChecker$SDKVersion$Companion {
    public NMVersionChecker$SDKVersion$Companion(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private NMVersionChecker$SDKVersion$Companion() {
    }

    /**
     * Only the first three elements are read, so extra parts are ignored. Too few parts, or any
     * that give null, return null and set somethingWentWrong, which mutes the compatibility
     * report.
     */
    public final SDKVersion fromString(String str) {
        Intrinsics.checkNotNullParameter(str, "version");
        List strSplit = StringsKt.split(str, new String[]{"."}, false, 0);
        if (strSplit.size() < 3) {
            NMVersionChecker.somethingWentWrong = true;
            return null;
        }
        Integer intOrNull = StringsKt.toIntOrNull((String) strSplit.get(0));
        Integer intOrNull2 = StringsKt.toIntOrNull((String) strSplit.get(1));
        Integer intOrNull3 = StringsKt.toIntOrNull((String) strSplit.get(2));
        if (intOrNull != null && intOrNull2 != null && intOrNull3 != null) {
            return new SDKVersion(intOrNull.intValue(), intOrNull2.intValue(), intOrNull3.intValue());
        }
        NMVersionChecker.somethingWentWrong = true;
        return null;
    }

    public NMVersionChecker$SDKVersion$Companion(int i) {
    }
}
