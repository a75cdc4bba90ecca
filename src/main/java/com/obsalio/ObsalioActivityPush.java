/*
 * Routes a tapped push to PushManager according to the intent action, then finishes without
 * showing anything. The extras are parsed into a push object once and passed on together with the
 * raw bundle. The notification id falls back to the helper's default when absent. Button taps
 * resolve the pressed button through clickedAction, and carousel opens also pass the index of the
 * item to start from.
 */
package com.obsalio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

/**
 * Opened by a notification, its buttons or a carousel item: hands the push to PushManager and
 * closes. It is no app open (NMActivityLifecycleCallbacks skips it).
 */
public final class ObsalioActivityPush extends Activity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public Intent newIntent(Context context) {
            Intent intent = new Intent(context, ObsalioActivityPush.class);
            // NEW_TASK lets the intent be started from a non-activity context; NO_ANIMATION hides
            // the transition of a screen that closes at once.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }

    public static Intent newIntent(Context context) {
        return Companion.newIntent(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        // Both extras and an action are needed; without either nothing is handled, but the
        // activity still finishes.
        if (extras != null && getIntent().getAction() != null) {
            Context context = getApplicationContext();
            PushManager pushManager = NMSDKModule.getPushManager();
            ObsalioPushObject pushObject = BundleUtils.fromBundle(extras);
            int notificationId = extras.getInt(NMNotificationHelper.KEY_NOTIFICATION_ID, NMNotificationHelper.DEFAULT_NOTIFICATION_ID);
            switch (getIntent().getAction()) {
                case "com.obsalio.push.intent.OPEN":
                    pushManager.handlePushOpen(context, extras, pushObject);
                    break;
                case "com.obsalio.push.intent.BUTTON":
                    pushManager.handlePushButtonClicked(context, extras, pushObject, clickedAction(pushObject, extras), notificationId);
                    break;
                case NMCarouselManager.ACTION_CAROUSEL_OPEN:
                    pushManager.handleCarouselPushOpen(context, extras, pushObject, notificationId,
                            extras.getInt(NMCarouselManager.KEY_CAROUSEL_PUSH_START_INDEX, 0));
                    break;
                // Any other action is ignored.
                default:
                    break;
            }
        }
        // Reached on every path, so this screen never stays open.
        finish();
    }

    /**
     * Returns the pressed button, or null when the index is missing (-1), out of range, or there
     * are no actions: with two actions, index 1 gives the second and index 2 gives null.
     */
    private static ObsalioInteractiveAction clickedAction(ObsalioPushObject pushObject, Bundle extras) {
        int index = extras.getInt(PushManager.KEY_CLICKED_BUTTON_INDEX, -1);
        List<ObsalioInteractiveAction> actions = pushObject != null ? pushObject.getInteractiveActions() : null;
        return actions != null && index >= 0 && index < actions.size() ? actions.get(index) : null;
    }
}
