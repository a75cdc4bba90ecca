/*
 * Starts MainActivity with or without a data link and follows which navigation route the app shows
 * and which URL its web view last loaded. Every test runs against an AppTestSupport built with
 * NO_UPDATE, and links are expected to load with is_mobile_app=true appended. Routes are compared
 * as their patterns, such as detail/{url}, not as filled-in paths.
 */
package com.trt.trtwebview;

import static com.trt.trtwebview.AppTestSupport.route;
import static com.trt.trtwebview.AppTestSupport.startMain;
import static com.trt.trtwebview.AppTestSupport.tapLink;
import static com.trt.trtwebview.AppTestSupport.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class AppNavigationTest {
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
     * A null url gives a plain launch intent, which opens on home.
     */
    private static Intent link(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (url != null) {
            intent.setData(Uri.parse(url));
        }
        return intent;
    }

    private static String shownUrl(MainActivity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    @Test
    public void aHomeArticleOpensInDetailAndBackLeavesItAfterItsHistory() {
        MainActivity activity = startMain(link(null)).get();
        // An article tapped on home gets false from tapLink and must move the app to the detail
        // route.
        assertFalse(tapLink(activity, "https://www.news.example/haber/gundem-1"));
        AppTestSupport.awaitTrue("detail opened", () -> "detail/{url}".equals(route(activity)));
        assertEquals("https://www.news.example/haber/gundem-1?is_mobile_app=true", shownUrl(activity));

        // While the web view has history, back calls goBack once and stays on detail; with none,
        // back returns home.
        shadowOf(webView(activity)).setCanGoBack(true);
        activity.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idle();
        assertEquals("detail/{url}", route(activity));
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());

        shadowOf(webView(activity)).setCanGoBack(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.awaitTrue("back home", () -> "home".equals(route(activity)));
    }

    @Test
    public void liveShowsTheGivenLivePageOrTheDefaultOne() {
        MainActivity activity = startMain(link(null)).get();
        // The live tab without a link loads the default live page.
        AppTestSupport.click(activity, "Canlı Yayın");
        AppTestSupport.awaitTrue("live opened", () -> "live/{url}".equals(route(activity)));
        assertEquals("https://www.news.example/canli-yayin-izle?is_mobile_app=true", shownUrl(activity));

        // A launch with a live link goes straight to the live route showing that page.
        MainActivity linked = startMain(link("https://www.news.example/canli-yayin-izle/tv2")).get();
        assertEquals("live/{url}", route(linked));
        assertEquals("https://www.news.example/canli-yayin-izle/tv2?is_mobile_app=true", shownUrl(linked));
        // A live page's other links open in detail.
        tapLink(linked, "https://www.news.example/haber/spor-2");
        AppTestSupport.awaitTrue("detail from live", () -> "detail/{url}".equals(route(linked)));
    }

    @Test
    public void eachKindOfStartLinkOpensItsRoute() {
        // Article, tag and author pages open in detail, the live page in live, and no link in
        // home.
        String[][] cases = {
                {"https://www.news.example/haber/ekonomi-3", "detail/{url}"},
                {"https://www.news.example/etiket/secim", "detail/{url}"},
                {"https://www.news.example/yazarlar", "detail/{url}"},
                {"https://www.news.example/canli-yayin-izle", "live/{url}"},
                {null, "home"},
        };
        for (String[] kind : cases) {
            ActivityController<MainActivity> controller = startMain(link(kind[0]));
            AppTestSupport.awaitTrue(kind[0] + " opens " + kind[1], () -> kind[1].equals(route(controller.get())));
            if (kind[0] != null) {
                assertTrue(shownUrl(controller.get()).startsWith(kind[0]));
            }
            // Each case's activity is destroyed before the next starts, so only one is alive at a
            // time.
            controller.pause().stop().destroy();
        }
    }
}
