/*
 * Implements the provider component on Huawei Mobile Services: it identifies itself as "huawei",
 * fetches push tokens and tracks install referrers on IO-dispatcher coroutines, recognises Obsalio
 * pushes by the "_nm" data key and converts their data into a Bundle, and delegates every geofence
 * and location call to an NMLocationHelpers built from the constructor's context. Results come
 * back through the callback objects passed in rather than as return values. A static NMAppMem is
 * created lazily through the companion and shared across instances.
 */
package com.obsalio.nmhms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.huawei.hms.push.RemoteMessage;
import com.obsalio.AdIdResult;
import com.obsalio.InstallReferrerResult;
import com.obsalio.LocationOperationResult;
import com.obsalio.NMProviderComponent;
import com.obsalio.ObsalioGeofence;
import com.obsalio.ObsalioLogger;
import com.obsalio.RemoteMessageResult;
import com.obsalio.TokenResult;

import java.util.List;
import java.util.Map;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class NMHMSProviderImpl implements NMProviderComponent {
    private Context context;
    private NMLocationHelpers locationHelper;
    /**
     * Static, so one NMAppMem is shared by every instance; read and set through the companion.
     */
    public static NMAppMem appMemory;
    public static final String KEY_PUSH_DATA = "_nm";
    public static final Companion Companion = new Companion();
    
    public NMHMSProviderImpl(Context context) {
        super();
        this.context = context;
        locationHelper = new NMLocationHelpers(context);
    }
    
    public final Context getContext() {
        return context;
    }
    
    public final void setContext(Context context) {
        this.context = context;
    }
    
    @Override
    public String getProvider() {
        return "huawei";
    }
    
    @Override
    public int getMainServiceVersionNr() {
        return 61300303;
    }
    
    @Override
    public void getDeviceToken(String senderId, TokenResult result) {
        // Starts the fetch on a new IO-dispatcher scope and returns at once; result is handed to
        // HmsTokenFetchCoroutine, so any answer comes from that coroutine, off the caller's
        // thread.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), Dispatchers.getIO(), CoroutineStart.DEFAULT, new HmsTokenFetchCoroutine(this, senderId, result, null));
    }
    
    @Override
    public String getMarketUrl() {
        // Prefix only; callers append the package name, as the force update fallback in
        // WebAppInterface does.
        return "appmarket://details?id=";
    }
    
    @Override
    public boolean isObsalioRemoteMsg(Object platformRemoteMsg) {
        // True only for an HMS RemoteMessage whose data map contains "_nm"; any other object,
        // including null, gives false.
        if (platformRemoteMsg instanceof RemoteMessage) {
            Map<String, String> dataOfMap = ((RemoteMessage) platformRemoteMsg).getDataOfMap();
            if (dataOfMap.containsKey(KEY_PUSH_DATA)) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void getBundleFromRemoteMsg(Object platformRemoteMsg, RemoteMessageResult remoteMessageResult) {
        if (platformRemoteMsg instanceof RemoteMessage) {
            RemoteMessage message = (RemoteMessage) platformRemoteMsg;
            // Each path calls the callback once: a null data payload or a non-HMS object yields an
            // error text with null sender and bundle; otherwise the sender from getFrom and the
            // bundle are passed with a null error.
            if (message.getData() == null) {
                remoteMessageResult.onRemoteMessageParsed(null, null, "Received push data is null!");
                return;
            }
            Bundle bundle = getBundleFromRemoteMessage(message);
            remoteMessageResult.onRemoteMessageParsed(message.getFrom(), bundle, null);
        } else {
            remoteMessageResult.onRemoteMessageParsed(null, null, "Remote message does not belong to HMS.");
        }
    }
    
    /**
     * Copies every data entry into the Bundle as a String, so a data map {"_nm":"x"} becomes a
     * Bundle with key "_nm" mapped to "x".
     */
    private Bundle getBundleFromRemoteMessage(RemoteMessage message) {
        Bundle bundle = new Bundle();
        for (String key : message.getDataOfMap().keySet()) {
            bundle.putString(key, message.getDataOfMap().get(key));
        }
        return bundle;
    }
    
    @Override
    public void trackInstallReferrer(Context context, String preUrl, String postUrl,
            InstallReferrerResult installationReferrerTrackResult) {
        // Like the token fetch, runs on a fresh IO scope; the context passed here is used rather
        // than the stored one.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new InstallReferrerTrackCoroutine(context, preUrl, postUrl, installationReferrerTrackResult, null));
    }
    
    @Override
    public void kill() {
        // kill and the location methods below forward unchanged to the NMLocationHelpers created
        // in the constructor.
        locationHelper.killOperations();
    }
    
    @Override
    public void performLocationOperations(List<? extends ObsalioGeofence> configGeofenceList,
            ObsalioLogger logger, LocationOperationResult locationOperationResult) {
        locationHelper.performOperations(configGeofenceList, logger, locationOperationResult);
    }
    
    @Override
    public void handleGeofenceTransition(Intent intent, List<? extends ObsalioGeofence> geofences,
            ObsalioLogger logger, LocationOperationResult locationOperationResult) {
        locationHelper.handleGeofenceTransition(intent, geofences, logger, locationOperationResult);
    }
    
    @Override
    public void setActiveGeofenceLimit(int limit, ObsalioLogger logger,
            LocationOperationResult locationOperationResult) {
        locationHelper.setActiveGeofenceLimit(limit, logger, locationOperationResult);
    }
    
    @Override
    public void retrieveLastLocationAndSave(LocationOperationResult locationOperationResult) {
        locationHelper.retrieveLastLocationAndSave(locationOperationResult);
    }
    
    @Override
    public void requestInAppReview(Activity activity, ObsalioLogger logger) {
        // Only logs; no review flow is started on this provider.
        logger.i("InApp Review not supported with Huawei Devices.");
    }
    
    @Override
    public void getAdId(Context platformContext, AdIdResult adIdResult) {
        // Reports exactly one outcome: the id when ad tracking is not limited, otherwise a reason
        // text; any exception becomes an error message with a null id.
        try {
            if (AdvertisingIdClient.isAdvertisingIdAvailable(platformContext)) {
                AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(platformContext);
                if (!advertisingIdInfo.isLimitAdTrackingEnabled()) {
                    adIdResult.onAdIdReceived(advertisingIdInfo.getId(), null);
                } else {
                    adIdResult.onAdIdReceived(null, "AdId cannot be retrieved! Reason :: Limit Ad Tracking is enabled.");
                }
            } else {
                adIdResult.onAdIdReceived(null,
                        "AdId cannot be retrieved! Reason :: Advertising provider is not available.");
            }
        } catch (Exception e) {
            adIdResult.onAdIdReceived(null, "AdId cannot be retrieved! Error :: " + e.getMessage());
        }
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        /**
         * Creates the shared NMAppMem on the first call only; later calls ignore the context
         * passed in and return the cached instance.
         */
        public final NMAppMem getAppMemory(Context platformContext) {
            if (NMHMSProviderImpl.appMemory == null) {
                NMHMSProviderImpl.appMemory = new NMAppMem(platformContext);
            }
            return getAppMemory();
        }
        
        /**
         * Returns null until an NMAppMem has been created by the context overload or set directly.
         */
        public final NMAppMem getAppMemory() {
            return NMHMSProviderImpl.appMemory;
        }
        
        public final void setAppMemory(NMAppMem appMemory) {
            NMHMSProviderImpl.appMemory = appMemory;
        }
    }
}
