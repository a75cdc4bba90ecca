/* Stand-in for Compose's changed-flags update under the short name the web-view code uses. */
package G;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class d_2 {
    public static int R(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
