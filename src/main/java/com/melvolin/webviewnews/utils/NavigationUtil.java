/*
 * Static helpers that build the intents the app uses to move between screens. They open
 * MainActivity with or without a TARGET_URL extra, restart it as a fresh task, or hand a url to
 * another app with ACTION_VIEW. The two external helpers share the same body and log a warning
 * instead of throwing when no app can open the url. returnHome and goActivityWithUrl finish the
 * calling activity after starting the next one, while the other helpers leave it running.
 */
package com.melvolin.webviewnews.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.trt.trtwebview.MainActivity;
import com.melvolin.webviewnews.R;

public class NavigationUtil {
    public static void navigateToUrl (Activity activity, String url) {
        Intent intent = new Intent(activity, MainActivity.class);
        // TARGET_URL is the extra that MainActivity's detail route reads; the caller is not
        // finished.
        intent.putExtra("TARGET_URL", url);
        activity.startActivity(intent);
    }

    public static void navigateToExternalUrl (Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w("NavigationUtil", "No app opens " + url);
        }
    }

    public static void returnHome (Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the task before MainActivity starts,
        // so Back afterwards leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                |Intent.FLAG_ACTIVITY_CLEAR_TOP
                |Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void openExternalUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w("NavigationUtil", "No app opens " + url);
        }
    }

    public static void goActivityWithUrl(Activity activity, String url) {
        Intent intent;

        if(url != null) {
            Log.i("NotificationOpened", "url: " + url);
            // Main-page links, with or without a scheme, reopen MainActivity. Every other url
            // opens MainActivity's detail route.
            if (url.equals(activity.getString(R.string.mainPage)) || url.equals(activity.getString(R.string.mainPageWOHttp))
                    || url.equals(activity.getString(R.string.mainPage2)) || url.equals(activity.getString(R.string.mainPage2WOHttp))
                    || url.equals(activity.getString(R.string.mainPage3)) || url.equals(activity.getString(R.string.mainPage3WOHttp))
                    || url.equals(activity.getString(R.string.mainPage2))) {
                intent = new Intent(
                        activity.getApplicationContext(),
                        MainActivity.class
                );
            }
            else {
                intent = new Intent(
                        activity.getApplicationContext(),
                        MainActivity.class
                );
                // Only urls other than the main pages carry TARGET_URL, so main-page links open
                // MainActivity's default page.
                intent.putExtra("TARGET_URL", url);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    |Intent.FLAG_ACTIVITY_CLEAR_TOP
                    |Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else {
            // Without CLEAR_TOP, REORDER_TO_FRONT brings a running MainActivity forward instead of
            // stacking a new one, and no extra is attached.
            intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    |Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }

        activity.startActivity(intent);
        activity.finish();
    }
}
