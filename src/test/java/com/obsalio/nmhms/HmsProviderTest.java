/*
 * Checks the provider module built on the HMS libraries: it registers only when the services
 * status is 0, and answers token, push, market, advertising id and install referrer requests. The
 * services status, ad id state and referrer are set through static setters that keep their values
 * between tests, so teardown puts each back to its default before stopping the backend. Most tests
 * call startSdk first, which fills Obsalio.nmProviderComponent with the NMHMSProviderImpl they
 * cast and call.
 */
package com.obsalio.nmhms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.ReferrerDetails;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.push.RemoteMessage;
import com.melvolin.webviewnews.pushmessaging.HuaweiPushMessaging;
import com.obsalio.NMSDKModule;
import com.obsalio.Obsalio;
import com.obsalio.ObsalioLogger;
import com.obsalio.PushManager;
import com.obsalio.PushTestSupport;
import com.obsalio.SdkTestSupport;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HmsProviderTest {
    private SdkTestSupport backend;

    @Before
    public void setUp() throws Exception {
        backend = new SdkTestSupport();
    }

    @After
    public void tearDown() {
        HuaweiApiAvailability.setServicesStatus(0);
        AdvertisingIdClient.setState(true, false, null);
        InstallReferrerClient.setReferrer(null);
        backend.stop();
    }

    /**
     * Builds a push message from key and value arguments taken in pairs, so message("k", "v") has
     * data {k=v}; every message reports sender-9 as its sender.
     */
    private static RemoteMessage message(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        return new RemoteMessage("sender-9", data);
    }

    @Test
    public void theProviderRegistersOnlyWhenItsServicesAreAvailable() {
        // A nonzero status makes start leave the provider component null; registering directly
        // once the status is back to 0 installs NMHMSProviderImpl.
        HuaweiApiAvailability.setServicesStatus(1);
        Obsalio.start(RuntimeEnvironment.getApplication());
        assertNull(Obsalio.nmProviderComponent);
        HuaweiApiAvailability.setServicesStatus(0);
        new NMHMSProvider().register(RuntimeEnvironment.getApplication());
        assertTrue(Obsalio.nmProviderComponent instanceof NMHMSProviderImpl);
    }

    @Test
    public void theTokenIsFetchedOrItsFailureIsToldAndServicesForwardTokensAndMessages() throws Exception {
        backend.startSdk();
        NMHMSProviderImpl provider = (NMHMSProviderImpl) Obsalio.nmProviderComponent;
        CompletableFuture<String> token = new CompletableFuture<>();
        // A token arrives with a null error, so the joined string ends in "|null".
        provider.getDeviceToken("app-9", (value, error) -> token.complete(value + "|" + error));
        assertTrue(token.get(5, TimeUnit.SECONDS).endsWith("|null"));
        CompletableFuture<String> refused = new CompletableFuture<>();
        // An empty app id gets no token: the value is null and the error begins with the fixed
        // message.
        provider.getDeviceToken("", (value, error) -> refused.complete(value + "|" + error));
        assertTrue(refused.get(5, TimeUnit.SECONDS).startsWith("null|Cannot retrieve HMS token."));

        // setupService creates the service so its callbacks can be called directly; the token is
        // stored asynchronously, hence the wait.
        NMHuaweiService service = Robolectric.setupService(NMHuaweiService.class);
        service.onNewToken("forwarded-token");
        SdkTestSupport.awaitTrue("token forwarded", () -> "forwarded-token".equals(NMSDKModule.getStateManager().getPushToken()));
        // The push data asks for delivery, and the test waits for the n:pr event it leads to at
        // the backend.
        service.onMessageReceived(message(PushManager.KEY_PUSH_DATA, "{\"pushId\":\"701\",\"pushType\":6,\"deliveryRequested\":true}"));
        SdkTestSupport.awaitTrue("message forwarded", () -> backend.eventCodes().contains("n:pr"));
    }

    @Test
    public void theAppsPushServiceForwardsTokensAndOnlyTheSdksMessages() {
        backend.startSdk();
        HuaweiPushMessaging service = Robolectric.setupService(HuaweiPushMessaging.class);
        // The app's own service stores the token before returning, so it is checked without
        // waiting.
        service.onNewToken("app-token");
        assertEquals("app-token", NMSDKModule.getStateManager().getPushToken());
        // A message without the SDK's push data key is passed over, so only the second becomes a
        // notification.
        service.onMessageReceived(message("title", "not ours"));
        service.onMessageReceived(message(PushManager.KEY_PUSH_DATA, "{\"pushId\":\"702\",\"pushType\":1,\"pushStyle\":{\"contentText\":\"Bizden\"}}"));
        assertEquals(1, PushTestSupport.notifications().size());
    }

    @Test
    public void remoteMessagesMarketAndAdIdAreAnsweredFromTheProvider() throws Exception {
        backend.startSdk();
        NMHMSProviderImpl provider = (NMHMSProviderImpl) Obsalio.nmProviderComponent;
        // Any message holding the push data key counts as the SDK's, even with empty JSON; one
        // without it, or an object that is not a message, does not.
        assertTrue(provider.isObsalioRemoteMsg(message(NMHMSProviderImpl.KEY_PUSH_DATA, "{}")));
        assertFalse(provider.isObsalioRemoteMsg(message("title", "x")));
        assertFalse(provider.isObsalioRemoteMsg("not a message"));
        StringBuilder parsed = new StringBuilder();
        // Three parses appended in order: data yields the sender and the bundle's value, null data
        // yields the null push data error, and a Bundle, which is not a message, yields the HMS
        // mismatch error.
        provider.getBundleFromRemoteMsg(message("k", "v"), (from, data, error) -> parsed.append(from).append(':').append(data.getString("k")).append(' '));
        provider.getBundleFromRemoteMsg(new RemoteMessage("x", null), (from, data, error) -> parsed.append(error).append(' '));
        provider.getBundleFromRemoteMsg(new Bundle(), (from, data, error) -> parsed.append(error));
        assertEquals("sender-9:v Received push data is null! Remote message does not belong to HMS.", parsed.toString());
        // The market URL stops at "id=", with no package name after it.
        assertEquals("appmarket://details?id=", provider.getMarketUrl());

        StringBuilder adIds = new StringBuilder();
        // The default state yields an id; limit tracking on, a lookup IOException and an
        // unavailable provider each yield their own error, in that order.
        provider.getAdId(RuntimeEnvironment.getApplication(), (id, error) -> adIds.append(id != null ? "id" : error).append('|'));
        AdvertisingIdClient.setState(true, true, null);
        provider.getAdId(RuntimeEnvironment.getApplication(), (id, error) -> adIds.append(error).append('|'));
        AdvertisingIdClient.setState(true, false, new IOException("service died"));
        provider.getAdId(RuntimeEnvironment.getApplication(), (id, error) -> adIds.append(error).append('|'));
        AdvertisingIdClient.setState(false, false, null);
        provider.getAdId(RuntimeEnvironment.getApplication(), (id, error) -> adIds.append(error));
        assertEquals("id|AdId cannot be retrieved! Reason :: Limit Ad Tracking is enabled.|AdId cannot be retrieved! Error :: service died|"
                + "AdId cannot be retrieved! Reason :: Advertising provider is not available.", adIds.toString());
    }

    @Test
    public void installReferrersAreParsedSkippedWhenUnchangedAndCheckedForTheirKeys() throws Exception {
        backend.startSdk();
        NMHMSProviderImpl provider = (NMHMSProviderImpl) Obsalio.nmProviderComponent;
        // The referrer is URL-encoded: %3D is '=' and %26 is '&', so it decodes to
        // nm_fid=f1&nm_campid=c1&nm_source=ads; the two numbers become clickTime and installTime.
        InstallReferrerClient.setReferrer(new ReferrerDetails("nm_fid%3Df1%26nm_campid%3Dc1%26nm_source%3Dads", 1700000000L, 1700000100L));
        CompletableFuture<String> first = new CompletableFuture<>();
        provider.trackInstallReferrer(RuntimeEnvironment.getApplication(), null, null, (params, error) -> first.complete(params != null
                ? params.get("nm_fid") + "," + params.get("nm_campid") + "," + params.get("nm_source") + "," + params.get("clickTime") + "," + params.get("installTime") : error));
        assertEquals("f1,c1,ads,1700000000,1700000100", first.get(5, TimeUnit.SECONDS));

        CompletableFuture<String> unchanged = new CompletableFuture<>();
        // Given the previous referrer (here with a trailing space) and click time, the call
        // reports no change instead of parameters.
        provider.trackInstallReferrer(RuntimeEnvironment.getApplication(), "nm_fid%3Df1%26nm_campid%3Dc1%26nm_source%3Dads ", "1700000000", (params, error) -> unchanged.complete(error));
        assertEquals("No change on InstallReferrer, skipping!!", unchanged.get(5, TimeUnit.SECONDS));

        // Decodes but has no nm_campid, so the check for both required keys fails.
        InstallReferrerClient.setReferrer(new ReferrerDetails("nm_fid=f2", 1700000500L, 1700000600L));
        CompletableFuture<String> missing = new CompletableFuture<>();
        provider.trackInstallReferrer(RuntimeEnvironment.getApplication(), null, null, (params, error) -> missing.complete(error));
        assertEquals("InstallReferrer :: KEY_FID or KEY_CAMPAIGN_ID not found", missing.get(5, TimeUnit.SECONDS));

        // A referrer that cannot be decoded, and a service that has none, end with an error too.
        InstallReferrerClient.setReferrer(new ReferrerDetails("nm_fid=f3&nm_campid=c3&nm_campname=50%", 1700000700L, 1700000800L));
        // The trailing "50%" is an incomplete percent escape, so decoding fails and the error
        // starts with the details message.
        CompletableFuture<String> undecodable = new CompletableFuture<>();
        provider.trackInstallReferrer(RuntimeEnvironment.getApplication(), null, null, (params, error) -> undecodable.complete(error));
        assertTrue(undecodable.get(5, TimeUnit.SECONDS).startsWith("ReferrerDetails are not available!"));
        // With no referrer the service setup fails, and the error carries response code 2.
        InstallReferrerClient.setReferrer(null);
        CompletableFuture<String> none = new CompletableFuture<>();
        provider.trackInstallReferrer(RuntimeEnvironment.getApplication(), null, null, (params, error) -> none.complete(error));
        assertEquals("InstallReferrer service setup failed. Response code :: 2", none.get(5, TimeUnit.SECONDS));
    }
}
