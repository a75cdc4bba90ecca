/*
 * Checks how MainActivity's web view client and chrome client handle outside links, a lost network
 * and full-screen views, running the real activity under Robolectric. Before each test, setUp
 * starts local API and backend JSON servers through AppTestSupport with an answer that asks for no
 * update, then starts MainActivity and waits until it has left the splash route. After each test,
 * tearDown stops both servers. Assertions read the intents recorded by the shadow application, the
 * latest toast, the navigation route and the web view's last loaded URL.
 */
package com.trt.trtwebview;

import static com.trt.trtwebview.AppTestSupport.click;
import static com.trt.trtwebview.AppTestSupport.route;
import static com.trt.trtwebview.AppTestSupport.startMain;
import static com.trt.trtwebview.AppTestSupport.tapLink;
import static com.trt.trtwebview.AppTestSupport.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class WebBehaviourTest {
    private AppTestSupport support;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Built before the activity starts, so the URL properties, the paused choreographer and
        // the online network are already set up when MainActivity starts.
        support = new AppTestSupport(AppTestSupport.NO_UPDATE);
        activity = startMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private Intent nextStarted() {
        // Each call takes one intent off the recorded queue and returns null once the queue is
        // empty, so the assertions must follow the order of the taps.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void linksOutsideTheSiteLeaveTheAppByTheirKind() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        // True means the client kept the web view from loading the link. Each of these three links
        // goes to another activity with its data string unchanged.
        assertTrue(tapLink(activity, "whatsapp://send?text=haber"));
        assertEquals("whatsapp://send?text=haber", nextStarted().getDataString());
        assertTrue(tapLink(activity, "mailto:haber@news.example"));
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        assertTrue(tapLink(activity, "https://other.example/page"));
        assertEquals("https://other.example/page", nextStarted().getDataString());

        // With no app for them, an intent link loads its web fallback and a web link loads in place.
        application.checkActivities(true);
        // The fallback is percent-encoded in the S.browser_fallback_url extra and is expected to
        // load decoded.
        assertTrue(tapLink(activity, "intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=https%3A%2F%2Fother.example%2Fapp;end"));
        assertEquals("https://other.example/app", shadowOf(webView(activity)).getLastLoadedUrl());
        assertTrue(tapLink(activity, "https://other.example/elsewhere"));
        assertEquals("https://other.example/elsewhere", shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals("home", route(activity));
    }

    @Test
    public void offlineTapsShowAToastAndNavigationIsHeld() {
        // Replaces the active network's capabilities with an empty set, which has neither INTERNET
        // nor VALIDATED.
        AppTestSupport.online(false);
        assertTrue(tapLink(activity, "https://www.news.example/haber/gundem-4"));
        assertEquals("İnternet bağlantısı yok. Lütfen bağlantınızı kontrol edin.", ShadowToast.getTextOfLatestToast());
        assertEquals("home", route(activity));
        // Drains the queue until null. No VIEW intent may appear, so the offline tap opened
        // nothing outside the app.
        for (Intent started = nextStarted(); started != null; started = nextStarted()) {
            assertFalse(Intent.ACTION_VIEW.equals(started.getAction()));
        }

        // The navigation buttons hold offline too, and navigate once the network is back.
        ShadowToast.reset();
        click(activity, "Canlı Yayın");
        assertEquals("İnternet bağlantısı yok. Lütfen bağlantınızı kontrol edin.", ShadowToast.getTextOfLatestToast());
        assertEquals("home", route(activity));
        AppTestSupport.online(true);
        click(activity, "Canlı Yayın");
        // awaitTrue polls for up to 10 seconds. The expected value is the destination's route
        // template, not the filled-in URL.
        AppTestSupport.awaitTrue("live opened", () -> "live/{url}".equals(route(activity)));
    }

    @Test
    public void aFullScreenViewCoversTheContentUntilThePageLeavesIt() {
        WebView webView = webView(activity);
        WebChromeClient chromeClient = shadowOf(webView).getWebChromeClient();
        View video = new View(activity);
        // A one-element array, so the lambda can record that the page's hide callback ran.
        boolean[] hidden = {false};
        chromeClient.onShowCustomView(video, () -> hidden[0] = true);
        // The custom view goes straight onto the decor view, and the web view is set to GONE while
        // it is shown.
        assertSame(activity.getWindow().getDecorView(), video.getParent());
        assertEquals(View.GONE, webView.getVisibility());

        chromeClient.onHideCustomView();
        assertNull(video.getParent());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertTrue(hidden[0]);
        assertFalse(((ViewGroup) activity.getWindow().getDecorView()).indexOfChild(video) >= 0);
    }
}
