/*
 * Runs the SDK under Robolectric against a local test backend and checks two request paths. The
 * first test makes the events answer fail and waits for the request to appear in the Room request
 * table. It then restores the answers and calls resendStored, expecting the same body to be sent
 * again and the row to be removed. The second test queues profile changes and compares the exact
 * JSON sent to the profile path.
 */
package com.obsalio;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.trt.trtwebview.CommonApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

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

    /**
     * Counts the rows that getAllRequests returns for the current time, blocking on get() until
     * the worker thread has run the query.
     */
    private int keptRequests() throws Exception {
        // Room answers off the main thread only.
        return Executors.newSingleThreadExecutor().submit(() -> {
            List<NMRoom.Request> rows = NMRoom.getDatabase(sdk.application).obsalioRoomDao().getAllRequests(System.currentTimeMillis());
            return rows.size();
        }).get();
    }

    @Test
    public void aRequestTheBackendCannotTakeIsKeptAndSentAgain() throws Exception {
        // The events answer is set to status:503, so the first send is not taken and the request
        // is expected to stay stored.
        sdk.setAnswers("{\"appconfig\": " + SdkTestSupport.APP_CONFIG + ", \"events\": \"status:503\"}");
        sdk.startSdk();
        Obsalio.sendEvent(new ObsalioLogEvent("test", "kept"));
        sdk.awaitRequests(RequestSender.PATH_EVENTS, 1);
        // awaitTrue takes a check that cannot throw checked exceptions, so failures of the count
        // are rethrown unchecked.
        SdkTestSupport.awaitTrue("request kept", () -> {
            try {
                return keptRequests() == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        // With the normal answers back, resendStored sends the kept row, and the second events
        // request must carry an identical body.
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

    @Test
    public void aProfileSendsItsQueuedChangesUnderTheirCodesIgnoringNullsAndEmpties() {
        sdk.startSdk();
        NMUserProfile profile = new NMUserProfile();
        profile.getName().set("Ayşe");
        profile.getName().set(null);
        profile.getGender().set(Gender.FEMALE);
        profile.getCity().set("İzmir");
        profile.getCity().unset();
        profile.getExternalSegments().set(List.of("spor"));
        profile.getExternalSegments().add(new ArrayList<>(List.of("ekonomi")));
        profile.getExternalSegments().add(new ArrayList<>());
        profile.getExternalSegments().remove(null);
        Obsalio.sendUserProfile(profile);
        JsonObject sent = sdk.awaitRequests(RequestSender.PATH_PROFILE, 1).get(0).json();
        // The null set is dropped, so the name keeps its SET of Ayşe. The city's set then unset
        // leaves only an UNSET. The empty added list and the null removal add nothing, and the
        // gender goes out as the number 1.
        assertEquals("{\"pa\":[{\"v\":\"Ayşe\",\"op\":\"SET\"}],\"pc\":[{\"v\":[\"spor\"],\"op\":\"SET\"},{\"v\":[\"ekonomi\"],\"op\":\"ADD\"}],"
                + "\"pd\":[{\"v\":1,\"op\":\"SET\"}],\"pj\":[{\"op\":\"UNSET\"}]}", sent.toString());
    }
}
