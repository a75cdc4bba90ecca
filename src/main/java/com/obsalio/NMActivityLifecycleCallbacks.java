/*
 * Follows activity lifecycle events for the Obsalio SDK. It counts started activities to detect
 * moving to the foreground and background, and reports a fresh launch along with campaign
 * parameters from a deep link. It also tracks page names and, when enabled, hooks window
 * callbacks, layout listeners and fragment callbacks for input and screen-flow tracking. All
 * callbacks share one CallbacksHandler, whose startedCount, changingConfigurations,
 * currentPageName and layoutListener carry state from one callback to the next. Most work requires
 * Obsalio.canOperate, but start and stop counting runs either way.
 */
package com.obsalio;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import callbacks.FragmentTrackingCallback;

import java.util.concurrent.CopyOnWriteArrayList;

public final class NMActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Set by the constructor, so it holds the most recently constructed instance.
     */
    static NMActivityLifecycleCallbacks instance;
    private final CallbacksHandler callbacksHandler;

    public NMActivityLifecycleCallbacks(Context context) {
        // Dependency setup with the given context happens when this object is built, before the
        // handler is created.
        NMMainModule.INSTANCE.initializeDI(context);
        instance = this;
        this.callbacksHandler = new CallbacksHandler();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        CallbacksHandler callbacksHandler = this.callbacksHandler;
        if (Obsalio.canOperate) {
            // A fresh launch means no activity is currently started, the last pause was not a
            // configuration change, and there is no saved state. An activity recreated from saved
            // state receives a non-null bundle and is skipped.
            if (callbacksHandler.startedCount == 0 && !callbacksHandler.changingConfigurations && bundle == null) {
                // The push activity is excluded from open reporting, though its deep link is still
                // checked.
                if (!activity.getClass().equals(ObsalioActivityPush.class)) {
                    NMSDKModule.getObsalioCallbacks().onOpen();
                }
                try {
                    if (activity.getIntent() != null && activity.getIntent().getData() != null) {
                        Uri data = activity.getIntent().getData();
                        // Only hierarchical URIs expose query parameters here. nm_fid is required
                        // and the other nm_ parameters are optional. Example: a link with
                        // nm_fid=abc and nm_source=mail produces an event with source mail and the
                        // flow id stored from abc.
                        if (data != null && data.isHierarchical() && data.getQueryParameterNames() != null
                                && data.getQueryParameterNames().contains("nm_fid")) {
                            NMLinkTrackEvent linkTrackEvent = new NMLinkTrackEvent();
                            if (data.getQueryParameterNames().contains("nm_campid")) {
                                linkTrackEvent.setCampaignId(data.getQueryParameter("nm_campid"));
                            }
                            if (data.getQueryParameterNames().contains("nm_campname")) {
                                linkTrackEvent.setCampaignName(data.getQueryParameter("nm_campname"));
                            }
                            if (data.getQueryParameterNames().contains("nm_source")) {
                                linkTrackEvent.setSource(data.getQueryParameter("nm_source"));
                            }
                            if (data.getQueryParameterNames().contains("nm_medium")) {
                                linkTrackEvent.setMedium(data.getQueryParameter("nm_medium"));
                            }
                            NMSDKModule.getStateManager().updateFlowId(data.getQueryParameter("nm_fid"));
                            // The flow id is read back from the state manager, so the event
                            // carries whatever updateFlowId kept.
                            linkTrackEvent.setFlowId(NMSDKModule.getStateManager().getFlowId());
                            NMSDKModule.getRequestSender().sendRequestEvent(linkTrackEvent);
                        }
                    }
                } catch (Exception exception) {
                    // Link tracking failures are ignored.
                }
            }
            if (NMSDKModule.getStateManager().isScreenFlowEnabled()) {
                // Fragments from the previous activity are cleared before this activity registers
                // its own tracking callback. The false argument limits tracking to top-level
                // fragments, not child fragments.
                NMSDKModule.getStateManager().setCurrentFragments(null);
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                    FragmentTrackingCallback fragmentCallback = new FragmentTrackingCallback(20, callbacksHandler, fragmentActivity);
                    supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallback, false);
                }
            }
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        CallbacksHandler callbacksHandler = this.callbacksHandler;
        if (Obsalio.canOperate) {
            // A destroy caused by a configuration change is not treated as leaving the activity.
            if (!callbacksHandler.changingConfigurations) {
                callbacksHandler.handleActivityLeave(activity);
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        CallbacksHandler callbacksHandler = this.callbacksHandler;
        if (Obsalio.canOperate) {
            // Leaving is reported and the listener removed only if input tracking is on, a
            // listener was attached on resume, and the observer is still alive. Calling a dead
            // ViewTreeObserver throws IllegalStateException.
            if (NMSDKModule.getStateManager().isInputActionEnabled() && callbacksHandler.layoutListener != null
                    && activity.getWindow().getDecorView().getRootView().getViewTreeObserver().isAlive()) {
                callbacksHandler.handleActivityLeave(activity);
                activity.getWindow().getDecorView().getRootView().getViewTreeObserver()
                        .removeOnGlobalLayoutListener(callbacksHandler.layoutListener);
            }
            // Records whether this pause is part of a configuration change. onActivityStarted and
            // onActivityStopped read this flag to skip counting, and onActivityResumed clears it.
            callbacksHandler.changingConfigurations = activity.isChangingConfigurations();
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        CallbacksHandler callbacksHandler = this.callbacksHandler;
        if (!Obsalio.canOperate) {
            return;
        }
        callbacksHandler.changingConfigurations = false;
        if (NMSDKModule.getStateManager().isInputActionEnabled()) {
            callbacksHandler.inputHandled = false;
            Window.Callback callback = activity.getWindow().getCallback();
            // Wrapping only once keeps wrappers from nesting across repeated resumes. Each wrapper
            // is remembered by the activity's hashCode until onObsalioKilled clears the map.
            if (!(callback instanceof WindowCallbackWrapper)) {
                WindowCallbackWrapper windowCallbackWrapper = new WindowCallbackWrapper(callback);
                callbacksHandler.windowCallbacks.put(activity.hashCode(), windowCallbackWrapper);
                activity.getWindow().setCallback(windowCallbackWrapper);
            }
            // A new listener replaces the stored reference on each resume; the paired
            // onActivityPaused removes that same reference.
            callbacksHandler.layoutListener = new GlobalLayoutListener(callbacksHandler, activity);
            if (activity.getWindow().getDecorView().getRootView().getViewTreeObserver().isAlive()) {
                callbacksHandler.handleActivityEnter(activity);
                activity.getWindow().getDecorView().getRootView().getViewTreeObserver()
                        .addOnGlobalLayoutListener(callbacksHandler.layoutListener);
            }
        }
        // The registered page name is preferred, with the class simple name as fallback. A change
        // is reported only when the name differs from the last one, so resuming the same page
        // twice triggers onActivityChanged once.
        String pageName = PageNames.getPageName(activity);
        if (TextUtils.isEmpty(pageName)) {
            pageName = activity.getClass().getSimpleName();
        }
        String currentPageName = callbacksHandler.currentPageName;
        if (currentPageName == null || !currentPageName.equals(pageName)) {
            callbacksHandler.currentPageName = pageName;
            NMSDKModule.getStateManager().setCurrentPageName(callbacksHandler.currentPageName);
            NMSDKModule.getObsalioCallbacks().onActivityChanged(activity);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        CallbacksHandler callbacksHandler = this.callbacksHandler;
        // Starts during a configuration change are skipped, matching onActivityStopped, so
        // startedCount stays the same across a rotation.
        if (callbacksHandler.changingConfigurations) {
            return;
        }
        String pageName = PageNames.getPageName(activity);
        if (!TextUtils.isEmpty(pageName)) {
            NMSDKModule.getStateManager().setCurrentPageName(pageName);
        } else {
            NMSDKModule.getStateManager().setCurrentPageName(activity.getClass().getSimpleName());
        }
        NMSDKModule.getStateManager().setCurrentActivity(activity);
        NMSDKModule.getStateManager().setAppActive(true);
        // A count going from 0 to 1 means the app came to the foreground. Example: A starts (0 to
        // 1, foreground), B starts (1 to 2), A stops (2 to 1), and no background is reported.
        if (callbacksHandler.startedCount == 0) {
            CallbacksHandler.appInForeground = true;
            if (Obsalio.canOperate) {
                NMSDKModule.getObsalioCallbacks().onForeground();
            }
        }
        callbacksHandler.startedCount++;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        CallbacksHandler callbacksHandler = this.callbacksHandler;
        // The decrement happens only when no configuration change is under way, because of the
        // short-circuit. Reaching zero means no activity is visible, so the app is marked
        // inactive.
        if (!callbacksHandler.changingConfigurations && --callbacksHandler.startedCount == 0) {
            NMSDKModule.getStateManager().setAppActive(false);
            CallbacksHandler.appInForeground = false;
            if (Obsalio.canOperate) {
                NMSDKModule.getObsalioCallbacks().onBackground();
                NMSDKModule.getStateManager().removeInstantPopup();
            }
        }
    }

    /**
     * Only empties the stored map; windows that already received a wrapper keep it.
     */
    public final void onObsalioKilled() {
        this.callbacksHandler.windowCallbacks.clear();
    }
}
