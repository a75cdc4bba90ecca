/*
 * Builds a Config from the package manager's record of the app's own package.
 */
package helpers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import config.Config;
import config.ConfigSource;

/** Reads the app's Config from the application context. */
public final class ContextHelper extends ConfigSource {
    public ContextHelper(Context context) {
        super(read(context));
    }

    private static Config read(Context context) {
        try {
            // Flags 0 ask for no extra package details; only the version name and long version
            // code are read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new Config(info.versionName, info.getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            return new Config(null, 0);
        }
    }
}
