/*
 * Opens the push-notification permission activity three times under Robolectric and checks how
 * each answer is handled. A granted answer and a denied answer are each stored under nst, lower
 * the remaining request count from 2 to 0, and reach the backend on the enable and disable paths.
 * Once no request remains, the activity opens the app's notification settings instead of asking.
 */
package com.obsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationPermissionTest {
    private SdkTestSupport sdk;

    @Before
    public void setUp() throws Exception {
        sdk = new SdkTestSupport().startSdk();
    }

    @After
    public void tearDown() {
        sdk.stop();
    }

    @Test
    public void eachAnswerIsReportedStoredAndCounted() {
        StateManager state = NMSDKModule.getStateManager();
        assertEquals(2, state.getNotificationPermissionRequestCount());
        ObsalioActivityPushNotificationPermission granted = Robolectric.buildActivity(ObsalioActivityPushNotificationPermission.class).setup().get();
        // Creating the activity alone asks for POST_NOTIFICATIONS.
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(granted).getLastRequestedPermission().requestedPermissions[0]);
        // The granted answer finishes the activity and stores true:0 under nst.
        granted.onRequestPermissionsResult(1, new String[]{"android.permission.POST_NOTIFICATIONS"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(granted.isFinishing());
        assertEquals("true:0", NMSDKModule.getStorage().get("nst"));

        ObsalioActivityPushNotificationPermission denied = Robolectric.buildActivity(ObsalioActivityPushNotificationPermission.class).setup().get();
        // An empty result array counts as a denial: it is stored as false:0 and sent to the
        // disable path with source 0.
        denied.onRequestPermissionsResult(1, new String[]{"android.permission.POST_NOTIFICATIONS"}, new int[0]);
        assertEquals("false:0", NMSDKModule.getStorage().get("nst"));
        assertEquals(0, state.getNotificationPermissionRequestCount());
        sdk.awaitRequests(RequestSender.PATH_PUSH_ENABLE, 1);
        assertEquals(0, sdk.awaitRequests(RequestSender.PATH_PUSH_DISABLE, 1).get(0).json().get("source").getAsInt());

        // With no request left, the app's notification settings open instead.
        ObsalioActivityPushNotificationPermission settings = Robolectric.buildActivity(ObsalioActivityPushNotificationPermission.class).setup().get();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(settings).getNextStartedActivity().getAction());
    }
}
