/*
 * A short-lived activity that asks for one runtime permission and then closes. newIntent marks
 * which permission is wanted. onCreate asks only for the code it knows. The activity finishes once
 * the system returns any answer.
 */
package com.obsalio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Asks for the permission it is started with, then closes. */
public final class ObsalioActivityPermission extends Activity {
    public static final int BACKGROUND_LOCATION_PERMISSION = 1;
    private static final String EXTRA_PERMISSION = "permission";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application, start this
     * activity.
     */
    public static Intent newIntent(Context context, int permission) {
        return new Intent(context, ObsalioActivityPermission.class)
                .putExtra(EXTRA_PERMISSION, permission)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0. That matches no permission, so the activity just closes.
        if (getIntent().getIntExtra(EXTRA_PERMISSION, 0) == BACKGROUND_LOCATION_PERMISSION) {
            requestPermissions(new String[]{"android.permission.ACCESS_BACKGROUND_LOCATION"}, BACKGROUND_LOCATION_PERMISSION);
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes on any answer. The grant results are neither checked nor passed on.
        finish();
    }
}
