package com.trt.trtwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class AppStartTest {
    private static AppTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new AppTestSupport(AppTestSupport.NO_UPDATE);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void theAppStartsOnSplashAndOpensHome() {
        MainActivity activity = AppTestSupport.startMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        assertEquals("home", AppTestSupport.route(activity));
        assertEquals("https://www.news.example/", shadowOf(AppTestSupport.webView(activity)).getLastLoadedUrl());
        assertTrue(AppTestSupport.texts(activity).contains("Canlı Yayın"));
        assertEquals(1, support.api.received("api/version").size());
    }
}
