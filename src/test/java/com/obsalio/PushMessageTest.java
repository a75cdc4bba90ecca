/*
 * Feeds provider push messages into the SDK under Robolectric and checks where each one lands:
 * broadcasts, posted notifications, backend requests, the held popup, started activities and alert
 * dialogs. setUp starts the SDK and marks the app as background, so popup pushes are held rather
 * than shown until a test sets the flag. Notifications are read back by id from the shadow
 * NotificationManager, and broadcasts from the application's shadow, which keeps every broadcast
 * sent during the test.
 */
package com.obsalio;

import static com.obsalio.PushTestSupport.message;
import static com.obsalio.PushTestSupport.notification;
import static com.obsalio.PushTestSupport.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private SdkTestSupport sdk;

    @Before
    public void setUp() throws Exception {
        sdk = new SdkTestSupport().startSdk();
        CallbacksHandler.appInForeground = false;
    }

    @After
    public void tearDown() {
        sdk.stop();
    }

    /**
     * Counts RECEIVE broadcasts over the whole test so far, so each assertion expects a running
     * total.
     */
    private int receiveBroadcasts() {
        int count = 0;
        for (Intent intent : shadowOf(sdk.application).getBroadcastIntents()) {
            if ("com.obsalio.push.intent.RECEIVE".equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void eachPushTypeReachesItsBranch() {
        // A message without the _nm payload is still broadcast but posts no notification.
        Obsalio.onObsalioPushMessageReceived(message(null));
        assertEquals(1, receiveBroadcasts());
        assertEquals(0, PushTestSupport.notifications().size());

        String shown = push("101", 1, "\"showOnce\":true,\"deliveryRequested\":true");
        Obsalio.onObsalioPushMessageReceived(message(shown));
        // showOnce lets only the first of the two identical sends through, so the total rises to
        // 2, not 3. deliveryRequested makes the shown push send an events request.
        Obsalio.onObsalioPushMessageReceived(message(shown));
        assertEquals("Metin 101", notification(101).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(2, receiveBroadcasts());
        sdk.awaitRequests(RequestSender.PATH_EVENTS, 1);

        // A type 6 push is broadcast without posting a notification.
        Obsalio.onObsalioPushMessageReceived(message(push("102", 6, "")));
        assertEquals(3, receiveBroadcasts());
        assertNull(notification(102));

        // A type 11 push with id 101 removes the notification posted above.
        Obsalio.onObsalioPushMessageReceived(message(push("101", 11, "")));
        assertNull(notification(101));

        // Only one of these two config-version pushes adds a fetch to the one made at start. The
        // idle then shows that no third fetch follows, and the only event code sent is n:pr.
        Obsalio.onObsalioPushMessageReceived(message(push("103", 8, "\"appConfigVersion\":1")));
        Obsalio.onObsalioPushMessageReceived(message(push("104", 8, "\"appConfigVersion\":3")));
        sdk.awaitRequests(RequestSender.PATH_APP_CONFIG, 2);
        SdkTestSupport.idle(300);
        assertEquals(2, sdk.backend.received(RequestSender.PATH_APP_CONFIG).size());
        assertEquals("n:pr", sdk.eventCodes());
    }

    @Test
    public void notificationsGetTheirChannelColourGroupAndIds() {
        Obsalio.onObsalioPushMessageReceived(message("{\"pushId\":\"801\",\"groupPushId\":\"42\",\"pushType\":1,\"pushStyle\":{\"contentText\":\"Grup\","
                + "\"channelId\":\"news\",\"channelName\":\"Haberler\",\"accentColor\":\"#FF0000\"}}"));
        Notification grouped = notification(801);
        assertEquals("news", grouped.getChannelId());
        // The six-digit accent colour is read with full alpha. A group id of 42 puts the
        // notification in OBSALIO_GROUP_42, with a summary posted under id -42, and the small icon
        // is the application's own.
        assertEquals(0xFFFF0000, grouped.color);
        assertEquals("OBSALIO_GROUP_42", grouped.getGroup());
        assertTrue((notification(-42).flags & Notification.FLAG_GROUP_SUMMARY) != 0);
        assertEquals(sdk.application.getApplicationInfo().icon, grouped.getSmallIcon().getResId());

        // A sound-less, vibration-less push goes to the silent channel; an unreadable id to 9999.
        Obsalio.onObsalioPushMessageReceived(message("{\"pushId\":\"x\",\"pushType\":1,\"pushStyle\":{\"contentText\":\"Sessiz\"}}"));
        Notification fallback = notification(NMNotificationHelper.DEFAULT_NOTIFICATION_ID);
        assertEquals(sdk.application.getPackageName() + ".sdxsilent", fallback.getChannelId());
        assertEquals("OBSALIO_WITHOUT_GROUP", fallback.getGroup());
        SdkTestSupport.awaitTrue("invalid id reported", () -> sdk.eventCodes().contains("n:log"));
    }

    @Test
    public void popupsWaitForTheForegroundAndAForcePopupBlocksOthers() {
        String webWidget = "\"pushAction\":{\"at\":5,\"url\":\"https://www.news.example/anket\"}";
        Obsalio.onObsalioPushMessageReceived(message(push("201", 3, webWidget)));
        // In the background a type 3 popup is held, and a later type 14 push with instantShow does
        // not replace it.
        assertEquals("201", NMSDKModule.getStateManager().getPopup().getId());
        Obsalio.onObsalioPushMessageReceived(message(push("202", 14, webWidget + ",\"instantShow\":true")));
        assertEquals("201", NMSDKModule.getStateManager().getPopup().getId());

        // The type 13 push raises the force-popup flag and replaces the held popup. After that,
        // another type 3 push is refused.
        Obsalio.onObsalioPushMessageReceived(message(push("203", 13, "\"pushAction\":{\"at\":4,\"url\":\"https://store.example/app\"}")));
        assertTrue(NMSDKModule.getStateManager().isForcePopupActive());
        Obsalio.onObsalioPushMessageReceived(message(push("204", 3, webWidget)));
        assertEquals("203", NMSDKModule.getStateManager().getPopup().getId());

        CallbacksHandler.appInForeground = true;
        // Coming to the foreground shows the held force popup. Its action 4 opens the url as an
        // ACTION_VIEW intent, and the held popup is cleared.
        NMSDKModule.getObsalioCallbacks().onForeground();
        Intent started = shadowOf(sdk.application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://store.example/app", started.getDataString());
        assertNull(NMSDKModule.getStateManager().getPopup());

        // With the force flag cleared and the app in the foreground, a popup push opens the popup
        // activity straight away.
        NMSDKModule.getStateManager().setForcePopupActive(false);
        Obsalio.onObsalioPushMessageReceived(message(push("205", 3, webWidget)));
        assertEquals(ObsalioWebViewPopupActivity.class.getName(), shadowOf(sdk.application).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inAppMessagesShowOverTheCurrentActivity() {
        // Building an Activity runs the SDK's lifecycle callbacks, and the assertion shows they
        // set the foreground flag that an in-app message needs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(CallbacksHandler.appInForeground);
        Obsalio.onObsalioPushMessageReceived(message(push("301", 10,
                "\"inAppMessageAction\":{\"title\":\"Duyuru\",\"text\":\"Yeni özellik\"},\"pushAction\":{\"at\":2,\"deeplink\":\"news://kampanya\"}")));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Yeni özellik", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle(0) runs the pending main-looper work, so the deeplink intent has started and the
        // dialog is dismissed when checked.
        SdkTestSupport.idle(0);
        assertEquals("news://kampanya", shadowOf(sdk.application).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void notificationStylesAreBuiltWithTheirImages() throws Exception {
        // The image is served by the local test backend, and the big-picture notification appears
        // only after it loads, so the test waits for it.
        String picture = sdk.backend.baseUrl() + "picture.png";
        Obsalio.onObsalioPushMessageReceived(message("{\"pushId\":\"401\",\"pushType\":1,\"pushStyle\":{\"contentText\":\"Resimli\",\"pushStyle\":1,\"bigPicturePath\":\"" + picture + "\"}}"));
        SdkTestSupport.awaitTrue("big picture posted", () -> notification(401) != null);
        assertEquals(Notification.BigPictureStyle.class.getName(), notification(401).extras.getString(Notification.EXTRA_TEMPLATE));

        Obsalio.onObsalioPushMessageReceived(message("{\"pushId\":\"402\",\"pushType\":1,\"pushStyle\":{\"contentText\":\"Galeri\",\"pushStyle\":3,\"carouselObjects\":["
                + "{\"id\":\"c1\",\"imageUrl\":\"" + picture + "\",\"title\":\"Bir\"},{\"id\":\"c2\",\"imageUrl\":\"" + picture + "\",\"title\":\"İki\"}]}}"));
        SdkTestSupport.awaitTrue("carousel posted", () -> notification(402) != null);
        // The carousel notification's content intent carries NMCarouselManager's open action.
        assertEquals(NMCarouselManager.ACTION_CAROUSEL_OPEN, shadowOf(notification(402).contentIntent).getSavedIntent().getAction());

        // The banner is built by a worker, from the provider's message thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(sdk.application, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        Executors.newSingleThreadExecutor().submit(() -> Obsalio.onObsalioPushMessageReceived(
                message("{\"pushId\":\"403\",\"pushType\":2,\"pushStyle\":{\"contentText\":\"Afiş\",\"pushStyle\":5,\"bigPicturePath\":\"" + picture + "\"}}"))).get();
        SdkTestSupport.awaitTrue("banner posted", () -> notification(403) != null);
        assertEquals(Notification.BigPictureStyle.class.getName(), notification(403).extras.getString(Notification.EXTRA_TEMPLATE));
    }
}
