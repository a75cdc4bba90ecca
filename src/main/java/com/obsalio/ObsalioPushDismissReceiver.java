/*
 * Rebuilds the dismissed push from the broadcast extras and passes it, with its notification id,
 * to PushManager.handlePushDismiss.
 */
package com.obsalio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Receives com.obsalio.push.intent.DISMISS, the delete intent of the SDK's notifications. */
public final class ObsalioPushDismissReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // A broadcast without extras, or one arriving before the SDK has a context, is dropped
        // without reporting.
        if (extras == null || !NMMainModule.INSTANCE.hasContext()) {
            return;
        }
        NMSDKModule.getPushManager().handlePushDismiss(BundleUtils.fromBundle(extras),
                extras.getInt(NMNotificationHelper.KEY_NOTIFICATION_ID, NMNotificationHelper.DEFAULT_NOTIFICATION_ID));
    }
}
