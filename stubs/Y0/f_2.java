/* Stand-in for the core library's permission check under the short name the web-view code uses. */
package Y0;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class f_2 {
    public static int b(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
