/* Stand-in for the core library's colour lookup under the name the web utilities use. */
package app.res;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ColorLookup {
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
