package com.obsalio;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

/** The page name of an activity: the label it declares in the manifest, else empty. */
public final class PageNames {
    private PageNames() {
    }

    public static String getPageName(Activity activity) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            return info.labelRes != 0 ? activity.getString(info.labelRes) : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
