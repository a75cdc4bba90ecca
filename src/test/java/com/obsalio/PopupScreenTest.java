/*
 * Opens the web-widget popup activity that a foreground popup push starts, then checks its content
 * and each way it closes. setUp marks the app as foreground through the static CallbacksHandler
 * flag so the push opens the screen at once. tearDown clears the flag because it outlives the
 * test. The popup helper sends the push, confirms that the next started intent targets the popup
 * activity and builds the activity from that intent, and each test varies the action members.
 */
package com.obsalio;

import static com.obsalio.PushTestSupport.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PopupScreenTest {
    private SdkTestSupport sdk;

    @Before
    public void setUp() throws Exception {
        sdk = new SdkTestSupport().startSdk();
        CallbacksHandler.appInForeground = true;
    }

    @After
    public void tearDown() {
        CallbacksHandler.appInForeground = false;
        sdk.stop();
    }

    /** A web-widget popup push arrives in the foreground; its screen is opened as the SDK starts it. */
    private ActivityController<ObsalioWebViewPopupActivity> popup(String actionMembers) {
        Obsalio.onObsalioPushMessageReceived(message("{\"pushId\":\"601\",\"pushInstanceId\":\"i601\",\"pushType\":3,"
                + "\"pushAction\":{\"at\":5,\"url\":\"https://www.news.example/anket\"" + actionMembers + "}}"));
        Intent started = shadowOf(sdk.application).getNextStartedActivity();
        assertEquals(ObsalioWebViewPopupActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ObsalioWebViewPopupActivity.class, started).setup();
    }

    @Test
    public void thePopupShowsItsContentWithTheBridgeAndBackReportsTheDismissal() {
        ActivityController<ObsalioWebViewPopupActivity> controller = popup("");
        ObsalioWebViewPopupActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.obsalio_web_view);
        // The WebView loads the push's url and carries the JavaScript bridge under ActionManager's
        // interface name.
        assertEquals("https://www.news.example/anket", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(shadowOf(webView).getJavascriptInterface(ActionManager.JS_INTERFACE_NAME));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Destroying the finished screen sends the n:ppd event and clears the held popup.
        controller.destroy();
        SdkTestSupport.awaitTrue("dismissal reported", () -> !sdk.events("n:ppd").isEmpty());
        assertNull(NMSDKModule.getStateManager().getPopup());
    }

    @Test
    public void thePopupClosesByContainerCancelTimerBusAndBridge() {
        // With tprms COC set to true, a click on the container closes the screen.
        ObsalioWebViewPopupActivity byContainer = popup(",\"tprms\":{\"COC\":\"true\"}").get();
        byContainer.findViewById(R.id.obsalio_web_view_container).performClick();
        assertTrue(byContainer.isFinishing());

        // With dismissCancel false, the toolbar cancel button stays and clicking it closes the
        // screen.
        ObsalioWebViewPopupActivity byCancel = popup(",\"dismissCancel\":false").get();
        byCancel.findViewById(R.id.obsalio_web_view_toolbar_cancel).performClick();
        assertTrue(byCancel.isFinishing());

        // A ptl of 5 closes the screen after five seconds: at four seconds it is still open, and
        // at six it is finishing.
        ObsalioWebViewPopupActivity byTimer = popup(",\"tprms\":{},\"ptl\":5").get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(byTimer.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(byTimer.isFinishing());

        ObsalioWebViewPopupActivity byBus = popup("").get();
        // Posting the CLOSE action string on the SDK's event bus closes the open popup.
        NMSDKModule.getStateManager().getObsalioEventBus().post("com.obsalio.web.content.CLOSE");
        assertTrue(byBus.isFinishing());

        ObsalioWebViewPopupActivity byBridge = popup(",\"dismissCancel\":true").get();
        // With dismissCancel true, the cancel button is hidden, which leaves the bridge's
        // close_webview event as the way to close.
        assertEquals(View.GONE, byBridge.findViewById(R.id.obsalio_web_view_toolbar_cancel).getVisibility());
        WebView webView = byBridge.findViewById(R.id.obsalio_web_view);
        ((WebAppInterface) shadowOf(webView).getJavascriptInterface(ActionManager.JS_INTERFACE_NAME))
                .executeNativeByEvent("{\"eventType\":\"close_webview\"}");
        assertTrue(byBridge.isFinishing());
    }
}
