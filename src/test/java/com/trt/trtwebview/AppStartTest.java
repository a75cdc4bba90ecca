/*
 * Checks the app's first screens under CommonApplication: a normal start passes the splash and
 * lands on home, a failing version call leads to the error route, and the error screen alone copes
 * with a missing message. The first two tests run against an API whose answers AppTestSupport
 * holds; setApiAnswers replaces them before the activity starts.
 */
package com.trt.trtwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;

import app.navigation.ErrorMessageAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import navgraph.BackStackEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class AppStartTest {
    private AppTestSupport support;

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
        // By the time startMain returns, the app is already on home.
        assertEquals("home", AppTestSupport.route(activity));
        assertEquals("https://www.news.example/", shadowOf(AppTestSupport.webView(activity)).getLastLoadedUrl());
        assertTrue(AppTestSupport.texts(activity).contains("Canlı Yayın"));
        assertEquals(0xFF1A237E, ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
        // Exactly one version request reaches the API during start.
        assertEquals(1, support.api.received("api/version").size());
        // The notification permission request can come after start, so it is awaited.
        AppTestSupport.awaitTrue("notification permission asked", () -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void aFailedStartShowsTheFailureOnTheErrorScreen() throws Exception {
        // "status:503" makes the version call fail with HTTP 503, and that text must show on the
        // error screen.
        support.setApiAnswers("{\"api/version\": \"status:503\"}");
        MainActivity activity = AppTestSupport.startMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        assertEquals("splashError/{errorMessage}", AppTestSupport.route(activity));
        assertTrue(AppTestSupport.texts(activity).contains("HTTP 503"));
    }

    @Test
    public void theErrorRouteWithoutAMessageShowsAnUnknownError() {
        // A bare activity hosts only the error composable, with no navigation around it.
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ComposeView view = new ComposeView(activity);
        activity.setContentView(view);
        // The casts bridge the Kotlin function types; the lambda passes 0 as the changed flags.
        view.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(1, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
            // An entry built on an empty Bundle has no errorMessage argument, so the screen falls
            // back to its unknown error text.
            ErrorMessageAction.INSTANCE.invoke(new BackStackEntry(new Bundle()), composer, 0);
            return Unit.INSTANCE;
        }));
        assertTrue(AppTestSupport.texts(activity).contains("Bilinmeyen hata"));
    }
}
