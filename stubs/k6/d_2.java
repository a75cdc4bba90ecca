/* Stand-in for Kotlin's result check under the short name the web-view code uses. */
package k6;

import kotlin.ResultKt;

public final class d_2 {
    public static void f(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
