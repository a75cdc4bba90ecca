/*
 * Starts the SDK on CommonApplication under Robolectric and checks what start sets up. This covers
 * the HMS provider component, push registration, the applied config, the install-referrer event,
 * the battery-low receiver and the answers of registerProviderComponent's callback. setUp installs
 * a fixed referrer through the install-referrer client's static setter before the SDK is created.
 * tearDown sets it back to null so the next test does not see it.
 */
package com.obsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.ReferrerDetails;
import com.trt.trtwebview.CommonApplication;
import com.obsalio.callbacks.NMProviderRegistrationCallback;
import com.obsalio.nmhms.NMHMSProviderImpl;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SdkStartTest {
    /**
     * This is the URL-encoded form of nm_fid=f9&nm_campid=c9&nm_medium=cpc, which the referrer
     * event reports as fid, ci and med.
     */
    private static final String REFERRER = "nm_fid%3Df9%26nm_campid%3Dc9%26nm_medium%3Dcpc";
    private SdkTestSupport sdk;

    @Before
    public void setUp() throws Exception {
        InstallReferrerClient.setReferrer(new ReferrerDetails(REFERRER, 1700000000L, 1700000100L));
        sdk = new SdkTestSupport();
    }

    @After
    public void tearDown() {
        InstallReferrerClient.setReferrer(null);
        sdk.stop();
    }

    @Test
    public void startRegistersTheProviderFetchesTheConfigAndRegistersPush() {
        sdk.startSdk();
        assertTrue(Obsalio.canOperate);
        // canOperate and the HMS component are already set when startSdk returns, before any
        // request is awaited.
        assertTrue(Obsalio.nmProviderComponent instanceof NMHMSProviderImpl);
        JsonObject register = sdk.awaitRequests(RequestSender.PATH_PUSH_REGISTER, 1).get(0).json();
        assertEquals("app-id:101010101", register.get("senderId").getAsString());
        assertEquals("huawei", register.get("provider").getAsString());
        assertEquals(NMSDKModule.getStateManager().getPushToken(), register.get("token").getAsString());
        // The config is applied asynchronously, so the test waits for version 2 before reading its
        // screen-flow setting.
        SdkTestSupport.awaitTrue("config applied", () -> NMSDKModule.getStateManager().getAppConfigVersion() == 2);
        assertTrue(NMSDKModule.getStateManager().isScreenFlowEnabled());
    }

    @Test
    public void theInstallReferrerIsSentOnceAndTheAdIdGoesWithTheRegistration() {
        sdk.startSdk();
        JsonObject register = sdk.awaitRequests(RequestSender.PATH_PUSH_REGISTER, 1).get(0).json();
        assertNotNull(NMSDKModule.getStateManager().getAdId());
        assertEquals(NMSDKModule.getStateManager().getAdId(), register.get("adId").getAsString());
        SdkTestSupport.awaitTrue("referrer sent", () -> sdk.events("n:ir").size() == 1);
        assertEquals("f9", sdk.events("n:ir").get(0).get("fid").getAsString());
        assertEquals("c9", sdk.events("n:ir").get(0).get("ci").getAsString());
        assertEquals("cpc", sdk.events("n:ir").get(0).get("med").getAsString());

        // A later start finds the referrer unchanged.
        Obsalio.start(sdk.application);
        // Waiting for a second config fetch shows the repeat start ran. After the idle, the
        // referrer event count must still be 1.
        sdk.awaitRequests(RequestSender.PATH_APP_CONFIG, 2);
        SdkTestSupport.idle(300);
        assertEquals(1, sdk.events("n:ir").size());
    }

    @Test
    public void lowBatteryIsReportedThroughTheReceiverTheStartRegisters() {
        sdk.startSdk();
        // The sticky battery state gives 31 of 200, or 15.5 percent, which the n:bl event is
        // expected to report as 16 once the low-battery broadcast arrives.
        sdk.application.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 31).putExtra("scale", 200));
        sdk.application.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        SdkTestSupport.awaitTrue("battery reported", () -> sdk.events("n:bl").size() == 1);
        assertEquals(16, sdk.events("n:bl").get(0).get("bl").getAsInt());
    }

    @Test
    public void registerProviderComponentAnswersItsCallback() {
        sdk.startSdk();
        StringBuilder answers = new StringBuilder();
        NMProviderRegistrationCallback callback = new NMProviderRegistrationCallback() {
            @Override
            public void onFailure(String reason) {
                answers.append("failure:").append(reason).append(' ');
            }

            @Override
            public void onSuccess() {
                answers.append("success ");
            }

            @Override
            public void onSuccessBySwitch() {
                answers.append("switch ");
            }
        };
        // A null component fails with a reason, the HMS component of the running provider answers
        // success, and a component of a different provider answers switch.
        Obsalio.registerProviderComponent(null, callback);
        Obsalio.registerProviderComponent(new NMHMSProviderImpl(sdk.application), callback);
        // A component of another provider replaces the kept one.
        NMProviderComponent other = (NMProviderComponent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NMProviderComponent.class}, (proxy, method, args) -> method.getName().equals("getProvider") ? "other" : null);
        Obsalio.registerProviderComponent(other, callback);
        assertEquals("failure:Provider component is null. success switch", answers.toString().trim());
        assertSame(other, Obsalio.nmProviderComponent);
    }
}
