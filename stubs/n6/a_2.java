/* Stand-in for a preferences store's file helper (merged library code in LazyInitializer). */
package n6;

import android.content.Context;

import java.io.File;

public final class a_2 {
    public static File d(Context context, String fileName) {
        return new File(context.getApplicationContext().getFilesDir(), "datastore/" + fileName);
    }
}
