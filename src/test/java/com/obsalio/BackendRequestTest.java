package com.obsalio;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackendRequestTest {
    private SdkTestSupport sdk;

    @Before
    public void setUp() throws Exception {
        sdk = new SdkTestSupport();
    }

    @After
    public void tearDown() {
        sdk.stop();
    }

    private int keptRequests() throws Exception {
        // Room answers off the main thread only.
        return Executors.newSingleThreadExecutor().submit(() -> {
            List<NMRoom.Request> rows = NMRoom.getDatabase(sdk.application).obsalioRoomDao().getAllRequests(System.currentTimeMillis());
            return rows.size();
        }).get();
    }

    @Test
    public void aRequestTheBackendCannotTakeIsKeptAndSentAgain() throws Exception {
        sdk.setAnswers("{\"appconfig\": " + SdkTestSupport.APP_CONFIG + ", \"events\": \"status:503\"}");
        sdk.startSdk();
        Obsalio.sendEvent(new ObsalioLogEvent("test", "kept"));
        sdk.awaitRequests(RequestSender.PATH_EVENTS, 1);
        SdkTestSupport.awaitTrue("request kept", () -> {
            try {
                return keptRequests() == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        sdk.setAnswers("{\"appconfig\": " + SdkTestSupport.APP_CONFIG + "}");
        NMSDKModule.getNetworkManager().resendStored();
        List<localserver.JsonStandInServer.Received> events = sdk.awaitRequests(RequestSender.PATH_EVENTS, 2);
        assertEquals(events.get(0).body, events.get(1).body);
        SdkTestSupport.awaitTrue("kept request removed", () -> {
            try {
                return keptRequests() == 0;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
