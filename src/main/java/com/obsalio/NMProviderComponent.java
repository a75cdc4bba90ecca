/*
 * Provider methods report their results through the result objects passed in, not through return
 * values. NMLocationOperationResult passes itself as the LocationOperationResult for the location
 * calls.
 */
package com.obsalio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * The push provider's services as the SDK uses them. Provider messages travel as Object, so the SDK
 * core needs no provider classes.
 */
public interface NMProviderComponent {
    String getProvider();

    int getMainServiceVersionNr();

    void getDeviceToken(String senderId, TokenResult result);

    String getMarketUrl();

    boolean isObsalioRemoteMsg(Object platformRemoteMsg);

    /**
     * Obsalio.onObsalioPushMessageReceived hands the resulting bundle to
     * PushManager.handlePushMessage, or only logs the error.
     */
    void getBundleFromRemoteMsg(Object platformRemoteMsg, RemoteMessageResult remoteMessageResult);

    void trackInstallReferrer(Context context, String preUrl, String postUrl, InstallReferrerResult installationReferrerTrackResult);

    /**
     * Obsalio.registerProviderComponent calls this on the old component when a provider with
     * another name replaces it.
     */
    void kill();

    void performLocationOperations(List<? extends ObsalioGeofence> configGeofenceList, ObsalioLogger logger, LocationOperationResult locationOperationResult);

    void handleGeofenceTransition(Intent intent, List<? extends ObsalioGeofence> geofences, ObsalioLogger logger, LocationOperationResult locationOperationResult);

    /**
     * startGeofencing sets this limit before it calls performLocationOperations.
     */
    void setActiveGeofenceLimit(int limit, ObsalioLogger logger, LocationOperationResult locationOperationResult);

    void retrieveLastLocationAndSave(LocationOperationResult locationOperationResult);

    void requestInAppReview(Activity activity, ObsalioLogger logger);

    void getAdId(Context platformContext, AdIdResult adIdResult);
}
