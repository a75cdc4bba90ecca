package com.obsalio;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.obsalio.callbacks.NMProviderRegistrationCallback;

import java.util.HashMap;

/**
 * The SDK's entry point. The app calls start from its Application; the push provider's services
 * hand tokens and messages in through the static methods.
 */
public final class Obsalio {
    /** The provider modules the start looks for, by class name. */
    static final String[] PROVIDER_CLASSES = {"com.obsalio.nmfcm.NMFCMProvider", "com.obsalio.nmhms.NMHMSProvider"};
    /** Manifest meta-data naming the push sender (the provider's app id). */
    public static final String META_SENDER_ID = "com.obsalio.SENDER_ID";

    /** True once the SDK is started; lifecycle tracking waits for it. */
    public static boolean canOperate;
    public static NMProviderComponent nmProviderComponent;
    public static NMWebWidgetCallbacks nmWebWidgetCallbacks;
    public static NMPushActionCallbacks nmPushActionCallbacks;

    private Obsalio() {
    }

    /**
     * Builds the SDK's modules, tracks the app's lifecycle and low battery, checks the modules'
     * versions, asks each provider module to register, fetches the app config and sends the
     * requests kept from before.
     */
    public static void start(Application application) {
        NMActivityLifecycleCallbacks lifecycleCallbacks = new NMActivityLifecycleCallbacks(application);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        NMVersionChecker.INSTANCE.checkCompatibility();
        canOperate = true;
        // Apps that target API 26 or later get the low-battery broadcast only through a receiver
        // registered at run time; a system broadcast alone needs no export flag.
        application.registerReceiver(new ObsalioBatteryReceiver(), new IntentFilter(Intent.ACTION_BATTERY_LOW));
        nmProviderComponent = null;
        for (String className : PROVIDER_CLASSES) {
            try {
                ((NMProvider) Class.forName(className).getDeclaredConstructor().newInstance()).register(application);
            } catch (ClassNotFoundException e) {
                NMSDKModule.getLogger().d(className + " is not present.");
            } catch (ReflectiveOperationException | RuntimeException e) {
                NMSDKModule.getLogger().e(e, "Provider module " + className + " could not be registered.");
            }
        }
        NMSDKModule.getRequestSender().sendRequestAppConfig();
        NMSDKModule.getNetworkManager().resendStored();
    }

    /**
     * Keeps the provider's component, tracks the install referrer, and looks up the ad id before it
     * asks for a push token. The callback hears of a first registration, of one that replaced
     * another provider's, or of a failure.
     */
    public static void registerProviderComponent(NMProviderComponent component, NMProviderRegistrationCallback callback) {
        if (!NMMainModule.INSTANCE.hasContext()) {
            callback.onFailure("Obsalio is not started.");
            return;
        }
        if (component == null) {
            callback.onFailure("Provider component is null.");
            return;
        }
        NMProviderComponent previous = nmProviderComponent;
        nmProviderComponent = component;
        if (previous != null && !previous.getProvider().equals(component.getProvider())) {
            previous.kill();
            callback.onSuccessBySwitch();
        } else {
            callback.onSuccess();
        }
        Context context = NMMainModule.getContext();
        StateManager stateManager = NMSDKModule.getStateManager();
        component.trackInstallReferrer(context, stateManager.getInstallReferrer(), stateManager.getInstallReferrerClickTime(), Obsalio::onInstallReferrer);
        // The provider's ad-id client blocks: the id is looked up off the main thread, before the
        // push registration that carries it.
        new Thread(() -> {
            component.getAdId(context, (adId, error) -> {
                if (error != null) {
                    NMSDKModule.getLogger().e(error);
                } else {
                    stateManager.setAdId(adId);
                }
            });
            String senderId = senderId(context);
            if (senderId != null) {
                NMSDKModule.getPushManager().registerPush(context, senderId);
            } else {
                NMSDKModule.getLogger().e("No " + META_SENDER_ID + " meta-data in the manifest: push is not registered.");
            }
        }).start();
    }

    /** Sends a changed install referrer's parameters, and keeps it so that it is not sent again. */
    private static void onInstallReferrer(HashMap<String, String> params, String error) {
        if (error != null) {
            NMSDKModule.getLogger().e(error);
            return;
        }
        NMSDKModule.getRequestSender().sendRequestEvent(new EventInstallReferrer(params));
        NMSDKModule.getStateManager().setInstallReferrer(params.get("referrerLink"));
        NMSDKModule.getStateManager().setInstallReferrerClickTime(params.get("clickTime"));
    }

    /** A new push token from the provider's service. */
    public static void onObsalioNewToken(String token) {
        if (!NMMainModule.INSTANCE.hasContext()) {
            return;
        }
        PushManager pushManager = NMSDKModule.getPushManager();
        pushManager.handlePushToken(NMMainModule.getContext(), NMSDKModule.getStateManager().getPushSenderId(), token, false);
    }

    /** Whether a provider message is one of the SDK's (it carries "_nm"). */
    public static boolean isObsalioRemoteMessage(Object remoteMessage) {
        return remoteMessage != null && NMPushChecker.containsObsalioPush(remoteMessage);
    }

    /** A provider message: the provider component turns it into a bundle for PushManager. */
    public static void onObsalioPushMessageReceived(Object remoteMessage) {
        if (!NMMainModule.INSTANCE.hasContext()) {
            return;
        }
        NMProviderComponent component = nmProviderComponent;
        if (component == null) {
            NMSDKModule.getLogger().e("Obsalio Provider component not found!! Push message was dropped.");
            return;
        }
        component.getBundleFromRemoteMsg(remoteMessage, (from, data, error) -> {
            if (error != null) {
                NMSDKModule.getLogger().e(error);
                return;
            }
            NMSDKModule.getPushManager().handlePushMessage(NMMainModule.getContext(), from, data);
        });
    }

    public static void sendEvent(ObsalioEvent event) {
        if (NMMainModule.INSTANCE.hasContext()) {
            NMSDKModule.getRequestSender().sendRequestEvent(event);
        }
    }

    /** Sends the profile's queued attribute changes. */
    public static void sendUserProfile(NMUserProfile profile) {
        if (NMMainModule.INSTANCE.hasContext()) {
            NMSDKModule.getRequestSender().sendRequestUserProfile(profile);
        }
    }

    private static String senderId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData != null ? metaData.get(META_SENDER_ID) : null;
            return value != null ? String.valueOf(value) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
