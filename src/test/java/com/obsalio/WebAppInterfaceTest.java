/*
 * Drives the web bridge directly with JSON messages, as a page in a web view would send them, and
 * checks which activity each message starts, which callbacks it reaches and which error events it
 * reports. Setup starts the SDK against the local backend and waits for its config and push
 * registration requests, so the bridge gets the SDK's live request sender and logger. Each test
 * gets a fresh bridge whose listener appends every action to heard. Teardown clears the static
 * widget callbacks so they cannot reach the next test.
 */
package com.obsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebAppInterfaceTest {
    private SdkTestSupport sdk;
    private WebAppInterface bridge;
    /**
     * Gets each bridge action, and in one test the app callbacks' arguments, each followed by a
     * space; tests compare it after trim().
     */
    private final StringBuilder heard = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        sdk = new SdkTestSupport().startSdk();
        bridge = new WebAppInterface(sdk.application, NMSDKModule.getRequestSender(), action -> heard.append(action).append(' '), NMSDKModule.getLogger());
    }

    @After
    public void tearDown() {
        Obsalio.nmWebWidgetCallbacks = null;
        sdk.stop();
    }

    /**
     * Pops the next intent the application started, or null once none remain, so each call uses
     * one up.
     */
    private Intent nextStarted() {
        return shadowOf(sdk.application).getNextStartedActivity();
    }

    @Test
    public void forceUpdateOpensTheStoreOrTheProvidersMarket() {
        bridge.executeNativeByEvent("{\"eventType\":\"force_update\"}");
        assertEquals("market://details?id=" + sdk.application.getPackageName(), nextStarted().getDataString());

        // Without a store app, the provider's market opens.
        shadowOf(sdk.application).checkActivities(true);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("appmarket://details?id=" + sdk.application.getPackageName()));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.provider.market";
        info.activityInfo.name = "Market";
        shadowOf(sdk.application.getPackageManager()).addResolveInfoForIntent(market, info);
        bridge.executeNativeByEvent("{\"eventType\":\"force_update\"}");
        assertEquals(market.getDataString(), nextStarted().getDataString());
    }

    @Test
    public void linksOpenOrGoToTheAppWhenItManagesThem() {
        bridge.executeNativeByEvent("{\"eventType\":\"open_deeplink\",\"deeplink\":\"news://haber/1\"}");
        assertEquals("news://haber/1", nextStarted().getDataString());
        bridge.executeNativeByEvent("{\"eventType\":\"open_url\",\"url\":\"https://www.news.example/a\"}");
        assertEquals("https://www.news.example/a", nextStarted().getDataString());

        // With app callbacks set, messages flagged app_manage are expected to reach them instead
        // of starting an activity.
        Obsalio.nmWebWidgetCallbacks = new NMWebWidgetCallbacks() {
            @Override
            public void onDeeplinkTriggered(String deeplink) {
                heard.append("app-deeplink:").append(deeplink).append(' ');
            }

            @Override
            public void onOpenUrlTriggered(String url) {
                heard.append("app-url:").append(url).append(' ');
            }
        };
        bridge.executeNativeByEvent("{\"eventType\":\"open_deeplink\",\"deeplink\":\"news://haber/2\",\"app_manage\":true}");
        bridge.executeNativeByEvent("{\"eventType\":\"open_url\",\"url\":\"https://www.news.example/b\",\"app_manage\":true}");
        assertNull(nextStarted());
        assertEquals("app-deeplink:news://haber/2 app-url:https://www.news.example/b", heard.toString().trim());
    }

    @Test
    public void theLocationPromptAsksForThePermissionOrIsDismissedAndCloses() {
        bridge.executeNativeByEvent("{\"eventType\":\"bg_location_prompt\",\"actionType\":\"allow\"}");
        // Allow starts the permission activity; dismiss starts nothing.
        Intent permission = nextStarted();
        assertEquals(ObsalioActivityPermission.class.getName(), permission.getComponent().getClassName());
        bridge.executeNativeByEvent("{\"eventType\":\"bg_location_prompt\",\"actionType\":\"dismiss\"}");
        assertNull(nextStarted());
        bridge.executeNativeByEvent("{\"eventType\":\"close_webview\"}");
        // Three close actions: allow, dismiss and close_webview each close the web view through
        // the listener.
        assertEquals("close close close", heard.toString().trim());
    }

    @Test
    public void invalidMessagesAreReportedAsErrors() {
        // Four faulty messages: text that is not JSON, JSON without eventType, open_url without
        // url, and an unknown eventType.
        bridge.executeNativeByEvent("not json");
        bridge.executeNativeByEvent("{\"actionType\":\"allow\"}");
        bridge.executeNativeByEvent("{\"eventType\":\"open_url\"}");
        bridge.executeNativeByEvent("{\"eventType\":\"dance\"}");
        StringBuilder messages = new StringBuilder();
        // Each error goes out in its own events request; the log message of its first event is
        // joined with '|'.
        for (localserver.JsonStandInServer.Received request : sdk.awaitRequests(RequestSender.PATH_EVENTS, 4)) {
            messages.append(request.json().getAsJsonArray("events").get(0).getAsJsonObject().get("lm").getAsString()).append('|');
        }
        String all = messages.toString();
        // Splitting with limit -1 keeps trailing empty pieces, so n matches give n+1 pieces; two
        // matches in "x|x|" give 3 pieces, minus 1 is 2.
        assertEquals(2, all.split("Invalid json received from template", -1).length - 1);
        assertEquals(1, all.split("Missing url key!", -1).length - 1);
        assertEquals(1, all.split("Invalid key received from template", -1).length - 1);
    }
}
