/*
 * Asks the user to allow posting notifications, either through the system permission dialog or by
 * opening the app's notification settings. requestNotificationPermissions chooses the path from
 * StateManager's stored request count and the rationale flag. The dialog result is reported
 * through RequestSender and stored via putNotificationState. The settings path instead relies on
 * onResume to finish the activity once the user comes back.
 */
package com.obsalio;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ObsalioActivityPushNotificationPermission extends AppCompatActivity {
    private int counter;
    private boolean isSettingsVisited;
    private RequestSender requestSender;
    private StateManager stateManager;
    private final String PUSH_NOTIFICATION_PERMISSION = "android.permission.POST_NOTIFICATIONS";
    private final int PERMISSION_REQUEST_CODE = 1;

    public ObsalioActivityPushNotificationPermission() {
        this.requestSender = NMSDKModule.getRequestSender();
        this.stateManager = NMSDKModule.getStateManager();
    }

    private final void requestNotificationPermissions() {
        String[] permissions = {this.PUSH_NOTIFICATION_PERMISSION};
        Collection permissionList = CollectionsKt.listOf(permissions);
        // Example: a stored count of 0 with no rationale opens settings. When the rationale should
        // be shown, the count is set to 1 and the dialog is used instead, as it is for any count
        // above 0.
        boolean openSettings = this.stateManager.getNotificationPermissionRequestCount() <= 0;
        if (shouldShowRequestPermissionRationale(this.PUSH_NOTIFICATION_PERMISSION)) {
            this.stateManager.setNotificationPermissionRequestCount(1);
            openSettings = false;
        }
        if (openSettings) {
            Intent settingsIntent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            Intrinsics.checkNotNullExpressionValue(settingsIntent, "putExtra(...)");
            startActivity(settingsIntent);
            // Marks the settings path so that onResume can finish the activity later.
            this.isSettingsVisited = true;
            return;
        }
        ActivityCompat.requestPermissions(this, (String[]) permissionList.toArray(new String[0]), this.PERMISSION_REQUEST_CODE);
    }

    public final int getCounter() {
        return this.counter;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestNotificationPermissions();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] strArr, int[] results) {
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        Intrinsics.checkNotNullParameter(results, "grantResults");
        super.onRequestPermissionsResult(requestCode, strArr, results);
        if (requestCode == this.PERMISSION_REQUEST_CODE) {
            if (results.length == 0 || results[0] != 0) {
                this.requestSender.sendRequestPushDisable(0);
                this.stateManager.putNotificationState(0, false);
            } else {
                this.requestSender.sendRequestPushEnable(0);
                this.stateManager.putNotificationState(0, true);
            }
            this.stateManager.decreasePermissionRequestCount();
            finish();
            return;
        }
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Skip the first resume; finish once the user returns from the settings screen
        if (this.isSettingsVisited) {
            // onResume also runs right after onCreate, before the settings screen covers this
            // activity, so only the second resume means the user has returned.
            if (this.counter == 0) {
                this.counter++;
            } else {
                finish();
            }
        }
    }

    public final void setCounter(int i) {
        this.counter = i;
    }
}
