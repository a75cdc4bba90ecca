/*
 * Robolectric tests for how the app turns URLs into navigation. They cover NavigationUtil's choice
 * between a home launch and a detail launch, the web client's routing of each kind of link, and
 * its certificate-error dialog. Before each test, setUp builds a fresh activity, a CustomWebView
 * and a client on that activity. Assertions read the intents the activity started from its shadow,
 * one per call, so null means nothing further was started.
 */
package com.melvolin.webviewnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.SslErrorHandler;

import com.melvolin.webviewnews.utils.CustomWebView;
import com.melvolin.webviewnews.utils.CustomWebviewClient;
import com.melvolin.webviewnews.utils.NavigationUtil;
import com.trt.trtwebview.MainActivity;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LinkRoutingTest {
    private Activity activity;
    private CustomWebView webView;
    private CustomWebviewClient client;

    @Before
    public void setUp() {
        // setup() moves the activity through create, start and resume, so it can start activities
        // and show dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new CustomWebView(activity);
        client = new CustomWebviewClient(activity);
    }

    /**
     * Removes and returns the oldest unread started intent, so each launch can be checked only
     * once.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Sends an ACTION_UP at (1, 1) straight to the view's touch handler. As the routing test
     * shows, the next site link then counts as tapped, and the link after that does not.
     */
    private void touch() {
        long now = SystemClock.uptimeMillis();
        webView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0));
    }

    @Test
    public void goActivityWithUrlOpensHomeForMainPagesAndNoUrlAndDetailOtherwise() {
        // With no URL, MainActivity starts without a target and opens at its own start route.
        NavigationUtil.goActivityWithUrl(activity, null);
        Intent none = nextStarted();
        assertEquals(MainActivity.class.getName(), none.getComponent().getClassName());
        assertFalse(none.hasExtra("TARGET_URL"));
        // A home address without a scheme also counts as home, so no target extra is added.
        NavigationUtil.goActivityWithUrl(activity, "news.example/");
        assertFalse(nextStarted().hasExtra("TARGET_URL"));
        // Any other site page goes out as the TARGET_URL extra, which MainActivity moves into its
        // intent data.
        NavigationUtil.goActivityWithUrl(activity, "https://www.news.example/haber/1");
        assertEquals("https://www.news.example/haber/1", nextStarted().getStringExtra("TARGET_URL"));
        // The calling activity is finished; this is checked once, after the last launch.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theClientRoutesEachKindOfLink() {
        // External markers leave the app without them.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example/a?is_external_url=true&is_mobile_app=true"));
        // The true return means the web view loads nothing itself; the outside app gets the URL as
        // data, with its query gone.
        assertEquals("https://other.example/a", nextStarted().getDataString());

        // WhatsApp only when it is installed.
        assertTrue(client.shouldOverrideUrlLoading(webView, "whatsapp://send?text=x"));
        // While the package is not installed, the link is still consumed (true) but nothing is
        // started.
        assertNull(nextStarted());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // After this, the shadow package manager reports the package as installed, so the same
        // link now launches.
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        assertTrue(client.shouldOverrideUrlLoading(webView, "whatsapp://send?text=x"));
        assertEquals("whatsapp://send?text=x", nextStarted().getDataString());

        // A tapped site link opens the detail route; one the page loads itself stays, marked.
        touch();
        // This link follows the touch, so it leaves for the detail route through the TARGET_URL
        // extra.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.news.example/haber/2"));
        assertEquals("https://www.news.example/haber/2", nextStarted().getStringExtra("TARGET_URL"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.news.example/haber/3?a=1"));
        // No touch came before this link, so it reloads in the same view. is_mobile_app=true is
        // appended after the existing query with an ampersand.
        assertEquals("https://www.news.example/haber/3?a=1&is_mobile_app=true", shadowOf(webView).getLastLoadedUrl());
        assertNull(nextStarted());

        // The home page and story pages load in place, once; other hosts leave the app.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.news.example/"));
        // With no query present, the marker is added after a question mark.
        assertEquals("https://www.news.example/?is_mobile_app=true", shadowOf(webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.news.example/hikaye/9"));
        // A foreign host carrying only the app marker still leaves the app, with the marker
        // dropped.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example/b?is_mobile_app=true"));
        assertEquals("https://other.example/b", nextStarted().getDataString());

        // A link that no installed app handles is dropped without a crash.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=x"));
        // The failed launch is absorbed: the link still counts as handled and nothing is recorded.
        assertNull(nextStarted());
    }

    @Test
    public void theSslDialogNeverLoadsThePageInTheViewAndContinuesInTheBrowser() {
        // An untrusted-certificate error on an article URL; later assertions check that both the
        // dialog flow and the browser handoff use this URL.
        SslError error = new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a", "b", new Date(), new Date()), "https://www.news.example/haber/4");
        // The shadowed handler records whether proceed or cancel was called.
        SslErrorHandler continuing = Shadow.newInstanceOf(SslErrorHandler.class);
        client.onReceivedSslError(webView, continuing, error);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sitenin güvenlik sertifikası geçersiz. Yine de devam etmek istiyor musunuz?", shadowOf(dialog).getMessage().toString());
        // The positive button is the continue choice. Even so, the handler is cancelled, never
        // proceeded, and the URL opens in an outside app.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click posted before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(shadowOf(continuing).wasProceedCalled());
        assertTrue(shadowOf(continuing).wasCancelCalled());
        assertEquals("https://www.news.example/haber/4", nextStarted().getDataString());

        SslErrorHandler cancelling = Shadow.newInstanceOf(SslErrorHandler.class);
        client.onReceivedSslError(webView, cancelling, error);
        // The negative button only cancels: there is no proceed and no outside launch.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(cancelling).wasCancelCalled());
        assertFalse(shadowOf(cancelling).wasProceedCalled());
        assertNull(nextStarted());
    }
}
