/*
 * Robolectric tests of the splash activity's launch routing and its version-update dialog, run
 * under CommonApplication. Before each test, AppTestSupport is built with a no-update answer, and
 * it is stopped after. Its api records requests, and setApiAnswers sets the reply for a path. Each
 * case launches the splash activity, then checks which activity it started and whether it
 * finished.
 */
package com.melvolin.webviewnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.trt.trtwebview.AppTestSupport;
import com.trt.trtwebview.CommonApplication;
import com.trt.trtwebview.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class SplashActivityTest {
    /**
     * The store link that update answers carry; started intents' data is compared with it.
     */
    private static final String STORE = "market://details?id=com.ZALDEDEX.TrtHaber";
    private AppTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new AppTestSupport(AppTestSupport.NO_UPDATE);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * Builds a reply keyed by the version path, with version code 30, a message and the store
     * link. Boolean concatenation writes the flag as text: update(true) gives forceUpdate: true.
     */
    private static String update(boolean force) {
        return "{\"api/version\": {\"android\": {\"versionCode\": 30, \"forceUpdate\": " + force
                + ", \"message\": \"Yeni sürüm var.\", \"url\": \"" + STORE + "\"}}}";
    }

    /**
     * A launcher-style ACTION_MAIN with no data, so routing depends only on the version answer.
     */
    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /**
     * Waits until the newest dialog is a showing AppCompat AlertDialog, then returns it.
     */
    private static AlertDialog awaitDialog() {
        AppTestSupport.awaitTrue("version dialog shown",
                () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the button, then idles so any launch or finish the click causes has run before the
     * assertions.
     */
    private static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        AppTestSupport.idle();
    }

    private static Intent nextStarted(SplashActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void siteLinksOpenDirectlyOnHomeOrDetail() {
        // A home link starts MainActivity without TARGET_URL, and the splash finishes.
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.news.example/"))).setup().get();
        Intent toHome = nextStarted(home);
        assertEquals(MainActivity.class.getName(), toHome.getComponent().getClassName());
        assertNull(toHome.getStringExtra("TARGET_URL"));
        assertTrue(home.isFinishing());

        SplashActivity article = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.news.example/haber/dunya-5"))).setup().get();
        // An article link is passed on as TARGET_URL.
        Intent toDetail = nextStarted(article);
        assertEquals("https://www.news.example/haber/dunya-5", toDetail.getStringExtra("TARGET_URL"));
        // Starting MainActivity with that intent ends on the detail route.
        MainActivity main = AppTestSupport.startMain(toDetail).get();
        AppTestSupport.awaitTrue("detail opened", () -> "detail/{url}".equals(AppTestSupport.route(main)));
        // Size minus one is zero, so exactly one version request was recorded in this test.
        assertEquals(0, support.api.received("api/version").size() - 1);
    }

    @Test
    public void aForcedUpdateOffersOnlyUpdateOrQuit() throws Exception {
        // Forced update: positive opens the store link and finishes.
        support.setApiAnswers(update(true));
        SplashActivity updating = launch();
        press(awaitDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE, nextStarted(updating).getDataString());
        assertTrue(updating.isFinishing());

        // Negative starts nothing and finishes, so the app quits.
        SplashActivity quitting = launch();
        press(awaitDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(nextStarted(quitting));
        assertTrue(quitting.isFinishing());

        // Cancelling the dialog also quits.
        SplashActivity cancelling = launch();
        awaitDialog().cancel();
        AppTestSupport.idle();
        assertNull(nextStarted(cancelling));
        assertTrue(cancelling.isFinishing());
    }

    @Test
    public void anOptionalUpdateLetsTheAppContinue() throws Exception {
        // The buttons swap roles from the forced case: here positive continues to MainActivity and
        // negative goes to the store.
        support.setApiAnswers(update(false));
        SplashActivity continuing = launch();
        press(awaitDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), nextStarted(continuing).getComponent().getClassName());

        SplashActivity updating = launch();
        press(awaitDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(STORE, nextStarted(updating).getDataString());
        assertTrue(updating.isFinishing());

        // Cancelling acts like continuing.
        SplashActivity cancelling = launch();
        awaitDialog().cancel();
        AppTestSupport.idle();
        assertEquals(MainActivity.class.getName(), nextStarted(cancelling).getComponent().getClassName());
    }

    @Test
    public void noUpdateAnEmptyAnswerOrAFailureOpenTheApp() throws Exception {
        // The setUp answer has no update, so no dialog appears and MainActivity opens once the
        // splash finishes.
        SplashActivity current = launch();
        AppTestSupport.awaitTrue("app opened", () -> current.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(current).getComponent().getClassName());

        // A 503 status for the version path gives the empty-answer case; it also opens the app.
        support.setApiAnswers("{\"api/version\": \"status:503\"}");
        SplashActivity empty = launch();
        AppTestSupport.awaitTrue("app opened", () -> empty.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(empty).getComponent().getClassName());

        // With support's API stopped, the request fails outright. The app still opens, and no
        // dialog is left showing.
        support.api.stop();
        SplashActivity failed = launch();
        AppTestSupport.awaitTrue("app opened", () -> failed.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(failed).getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
