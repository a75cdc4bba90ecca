package com.obsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.obsalio.callbacks.NMProviderRegistrationCallback;
import com.obsalio.nmhms.NMHMSProviderImpl;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    private SdkTestSupport sdk;

    @Before
    public void setUp() throws Exception {
        sdk = new SdkTestSupport();
    }

    @After
    public void tearDown() {
        sdk.stop();
    }

    @Test
    public void startRegistersTheProviderFetchesTheConfigAndRegistersPush() {
        sdk.startSdk();
        assertTrue(Obsalio.canOperate);
        assertTrue(Obsalio.nmProviderComponent instanceof NMHMSProviderImpl);
        JsonObject register = sdk.awaitRequests(RequestSender.PATH_PUSH_REGISTER, 1).get(0).json();
        assertEquals("app-id:101010101", register.get("senderId").getAsString());
        assertEquals("huawei", register.get("provider").getAsString());
        assertEquals(NMSDKModule.getStateManager().getPushToken(), register.get("token").getAsString());
        SdkTestSupport.awaitTrue("config applied", () -> NMSDKModule.getStateManager().getAppConfigVersion() == 2);
        assertTrue(NMSDKModule.getStateManager().isScreenFlowEnabled());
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
