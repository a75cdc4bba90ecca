/* Stand-in for a merged library's message helper (used by WebUtilsKt.typeToIndex). */
package com.google.android.gms.measurement.internal;

public final class H2_2 {
    public static String h(int value, String message) {
        return message + value;
    }
}
