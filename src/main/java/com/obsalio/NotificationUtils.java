package com.obsalio;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/** Helpers of the notification code. */
public final class NotificationUtils {
    private NotificationUtils() {
    }

    public static boolean isNightMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The app's raw resource of that name as a sound URI; null when the app has none. */
    public static Uri getSoundUri(Context context, String soundName) {
        String name = soundName.contains(".") ? soundName.substring(0, soundName.lastIndexOf('.')) : soundName;
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (id == 0) {
            return null;
        }
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + id);
    }

    /** The bundle's entries as a map, ready for Gson. */
    public static Object convertExtras(Bundle extras) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String key : extras.keySet()) {
            map.put(key, extras.get(key));
        }
        return map;
    }
}
