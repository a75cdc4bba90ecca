/*
 * Holds the parsed version info from the web API and compares its Android version code with the
 * installed app's version code to decide whether an update exists.
 */
package com.melvolin.webviewnews.network.models;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.annotations.SerializedName;

/** The web API's version info: the Android app's newest version and how to get it. */
public class VersionInfoResponse {
    /**
     * Filled from the "android" JSON object. It is null when the response has none, and then
     * isThereAnUpdate answers false.
     */
    @SerializedName("android")
    private AndroidVersionInfo android;

    public AndroidVersionInfo getAndroid() {
        return android;
    }

    /** Whether the API names a newer version code than the installed one. */
    public boolean isThereAnUpdate(Context context) {
        if (android == null) {
            return false;
        }
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            // A newer code is required. For example, API 42 against installed 41 gives true, while
            // 41 against 41 gives false.
            return android.getVersionCode() > installed;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package manager cannot find this package, the answer is no update.
            return false;
        }
    }

    public static class AndroidVersionInfo {
        /**
         * When the JSON has no "versionCode", the long stays 0, and so it is never newer than an
         * installed code of 0 or more.
         */
        @SerializedName("versionCode")
        private long versionCode;
        @SerializedName("forceUpdate")
        private boolean forceUpdate;
        @SerializedName("message")
        private String message;
        @SerializedName("url")
        private String url;

        public long getVersionCode() {
            return versionCode;
        }

        public boolean getForceUpdate() {
            return forceUpdate;
        }

        public String getMessage() {
            return message;
        }

        public String getUrl() {
            return url;
        }
    }
}
