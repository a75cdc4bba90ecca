/*
 * Drives FragmentActivity lifecycles under Robolectric and checks what the SDK's activity
 * callbacks record. setUp starts the SDK and waits until the applied config enables input actions,
 * which the tap test depends on. The tests cover a launch link with nm_ query parameters, the
 * foreground flag and session across pause and stop, the current page's fragment list, and taps
 * passing through the wrapped window callback.
 */
package com.obsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.trt.trtwebview.CommonApplication;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LifecycleTrackingTest {
    private SdkTestSupport sdk;

    @Before
    public void setUp() throws Exception {
        sdk = new SdkTestSupport().startSdk();
        SdkTestSupport.awaitTrue("config applied", () -> NMSDKModule.getStateManager().isInputActionEnabled());
    }

    @After
    public void tearDown() {
        sdk.stop();
    }

    @Test
    public void anOpeningLinkWithFlowIdIsTrackedAndTheSessionFollowsTheForeground() {
        // The parameters nm_fid, nm_campid and nm_source come back as fid, ci and src, and with no
        // medium parameter the med member is absent.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.news.example/?nm_fid=f1&nm_campid=c1&nm_source=push"));
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class, link).setup();
        SdkTestSupport.awaitTrue("link tracked", () -> !sdk.events("n:lt").isEmpty());
        JsonObject tracked = sdk.events("n:lt").get(0);
        assertEquals("f1", tracked.get("fid").getAsString());
        assertEquals("c1", tracked.get("ci").getAsString());
        assertEquals("push", tracked.get("src").getAsString());
        assertNull(tracked.get("med"));
        assertEquals("f1", NMSDKModule.getStateManager().getFlowId());
        assertTrue(CallbacksHandler.appInForeground);
        assertEquals("FragmentActivity", NMSDKModule.getStateManager().getCurrentPageName());

        // Pausing and stopping the only activity moves the app to the background, which clears the
        // session id.
        controller.pause().stop();
        assertFalse(CallbacksHandler.appInForeground);
        assertNull(NMSDKModule.getStateManager().getIdentifiers().getSessionId());
    }

    @Test
    public void aLinkWithoutFlowIdIsNotTracked() {
        Robolectric.buildActivity(FragmentActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.news.example/?nm_campid=c1"))).setup();
        // The app-open event shows the launch link was processed. The short idle then gives any
        // late link event time to appear before asserting that none did.
        SdkTestSupport.awaitTrue("app open sent", () -> !sdk.events("n:ao").isEmpty());
        SdkTestSupport.idle(200);
        assertTrue(sdk.events("n:lt").isEmpty());
    }

    @Test
    public void fragmentsAndTapsOfTheCurrentPageAreFollowed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The id 42 ties the container to the fragment transaction below. commitNow adds the
        // fragment synchronously, so the list of simple class names can be checked at once.
        container.setId(42);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction().add(42, new Fragment()).commitNow();
        assertEquals(List.of("Fragment"), NMSDKModule.getStateManager().getCurrentFragments());

        assertTrue(activity.getWindow().getCallback() instanceof WindowCallbackWrapper);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP touch through the wrapper is reported as an n:va event whose ea is the page
        // name and whose ed is 0, where a scroll gives 3.
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0));
        SdkTestSupport.awaitTrue("tap reported", () -> !sdk.events("n:va").isEmpty());
        assertEquals("FragmentActivity", sdk.events("n:va").get(0).get("ea").getAsString());
        assertEquals(0, sdk.events("n:va").get(0).get("ed").getAsInt());
    }
}
