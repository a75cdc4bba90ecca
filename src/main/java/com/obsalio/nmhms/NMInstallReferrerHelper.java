/*
 * Reads the install referrer from the HMS referrer service, decides whether it differs from the
 * one seen before, and parses it into a map of query parameters. trackInstallReferrer opens the
 * connection; on a successful setup the listener reads the details and calls
 * shouldSkipInstallReferrer against the previous text and click time. It then calls
 * retrieveReferrerParams and requires the nm_fid and nm_campid keys before adding timing fields
 * and passing the map to result. The helper keeps no state and is reached through INSTANCE.
 */
package com.obsalio.nmhms;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener;
import com.huawei.hms.ads.installreferrer.api.ReferrerDetails;
import com.obsalio.InstallReferrerResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Objects;
import java.util.regex.Pattern;

public final class NMInstallReferrerHelper {
    /**
     * Keys looked up in the decoded referrer query; only KEY_FID and KEY_CAMPAIGN_ID are checked
     * in this file.
     */
    public static final String KEY_FID = "nm_fid";
    public static final String KEY_CAMPAIGN_ID = "nm_campid";
    public static final String KEY_CAMPAIGN_NAME = "nm_campname";
    public static final String KEY_SOURCE = "nm_source";
    public static final String KEY_MEDIUM = "nm_medium";
    public static final String KEY_DEEPLINK = "nm_deeplink";
    public static final NMInstallReferrerHelper INSTANCE = new NMInstallReferrerHelper();
    private NMInstallReferrerHelper() {}

    /**
     * Returns null for a null or empty referrer or a decoding failure. The whole string is
     * URL-decoded before splitting, so an encoded & or = inside a value also splits. Example:
     * "nm_fid=7&nm_campid=3&x" gives {nm_fid=7, nm_campid=3, x=null}, and a later duplicate key
     * overwrites an earlier one.
     */
    HashMap<String, String> retrieveReferrerParams(String referer) {
        if (TextUtils.isEmpty(referer)) {
            return null;
        }
        HashMap<String, String> refParams = new HashMap<>();
        String decodedRef = null;
        try {
            decodedRef = URLDecoder.decode(referer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }

        // A limit of -1 keeps trailing empty parts
        String[] pairs = decodedRef.split(Pattern.quote("&"), -1);
        for (String item : pairs) {
            // Only the first two parts are used, so "a=b=c" maps a to b; an empty item from "&&"
            // or a trailing & adds the key "" with a null value.
            String[] param = item.split(Pattern.quote("="), -1);
            refParams.put(param[0], param.length > 1 ? param[1] : null);
        }
        return refParams;
    }

    /**
     * Returns true (skip) when the new text or click time is empty, and false when no previous
     * text or previous click time is stored. Otherwise it skips only when both match, trimming the
     * texts but comparing timestamps exactly; e.g. previous " ref " with "100" against new "ref"
     * with "100" is skipped.
     */
    boolean shouldSkipInstallReferrer(String refText, String referrerClickTimestamp, String preReferrerText, String preReferrerClickTimestamp) {
        if (TextUtils.isEmpty(refText) || TextUtils.isEmpty(referrerClickTimestamp)) {
            return true;
        }
        if (TextUtils.isEmpty(preReferrerText)) {
            return false;
        }
        String preRef = preReferrerText.trim();
        String newRef = refText.trim();
        if (TextUtils.isEmpty(preReferrerClickTimestamp)) {
            return false;
        }
        return Objects.equals(preRef, newRef) && Objects.equals(preReferrerClickTimestamp, referrerClickTimestamp);
    }

    /**
     * The outcome is reported through result, not returned. Every early exit ends the connection
     * first. A failed setup or an exception while reading details reaches result as an error.
     */
    public final void trackInstallReferrer(Context context, String preReferrerText, String preReferrerClickTimestamp, InstallReferrerResult result) {
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        try {
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // 0: the connection to the referrer service is established
                    if (responseCode == 0 && referrerClient.isReady()) {
                        try {
                            ReferrerDetails details = referrerClient.getInstallReferrer();
                            if (details == null) {
                                result.onInstallReferrerReceived(null, "InstallReferrer Response Data ws null, skipping!!");
                                referrerClient.endConnection();
                                return;
                            }
                            // The click time is turned into a decimal string of seconds so it can
                            // be compared with the stored preReferrerClickTimestamp text.
                            if (INSTANCE.shouldSkipInstallReferrer(details.getInstallReferrer(), String.valueOf(details.getReferrerClickTimestampSeconds()), preReferrerText, preReferrerClickTimestamp)) {
                                result.onInstallReferrerReceived(null, "No change on InstallReferrer, skipping!!");
                                referrerClient.endConnection();
                                return;
                            }

                            HashMap<String, String> refParams = INSTANCE.retrieveReferrerParams(details.getInstallReferrer());
                            if (refParams == null || !refParams.containsKey(KEY_FID) || !refParams.containsKey(KEY_CAMPAIGN_ID)) {
                                result.onInstallReferrerReceived(null, "InstallReferrer :: KEY_FID or KEY_CAMPAIGN_ID not found");
                                referrerClient.endConnection();
                                return;
                            }

                            // Queries the client again for the install begin time; if this throws,
                            // the catch below reports an error and no map is sent.
                            refParams.put("installTime", String.valueOf(referrerClient.getInstallReferrer().getInstallBeginTimestampSeconds()));
                            refParams.put("clickTime", String.valueOf(details.getReferrerClickTimestampSeconds()));
                            // These three keys are added after the required-key check and
                            // overwrite any parameters of the same name taken from the referrer
                            // itself.
                            refParams.put("referrerLink", details.getInstallReferrer());

                            result.onInstallReferrerReceived(refParams, null);
                        } catch (Exception e) {
                            Log.e("NMInstallReferrerHelper", "ReferrerDetails are not available!");
                            result.onInstallReferrerReceived(null, "ReferrerDetails are not available! Reason :: " + e.getLocalizedMessage());
                        }
                    } else {
                        result.onInstallReferrerReceived(null, "InstallReferrer service setup failed. Response code :: " + responseCode);
                    }
                    referrerClient.endConnection();
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {}
            });
        } catch (Exception e) {
            // If startConnection throws, the listener may never run, so the connection is ended
            // here before the error is reported.
            if (referrerClient != null) {
                referrerClient.endConnection();
            }
            result.onInstallReferrerReceived(null, "Failure on InstallReferrer occurred. Reason :: " + e.getLocalizedMessage());
        }
    }
}
