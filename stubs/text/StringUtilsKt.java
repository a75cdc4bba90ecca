/* Stand-in for Kotlin's string functions under the name the navigation code uses. */
package text;

import kotlin.text.StringsKt;

public final class StringUtilsKt {
    public static boolean isBlank(String value) {
        return StringsKt.isBlank(value);
    }

    public static boolean contains(String value, String other) {
        return StringsKt.contains(value, other, false);
    }
}
