/*
 * Sends three token updates after start and checks which ones are stored, sent and broadcast. An
 * empty token and the token already registered are dropped, and only token-2 is kept.
 */
package com.obsalio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {
    private SdkTestSupport sdk;

    @Before
    public void setUp() throws Exception {
        sdk = new SdkTestSupport().startSdk();
    }

    @After
    public void tearDown() {
        sdk.stop();
    }

    @Test
    public void newTokensAreStoredSentAndBroadcastEmptyAndUnchangedOnesAreNot() {
        String registered = NMSDKModule.getStateManager().getPushToken();
        Obsalio.onObsalioNewToken("");
        Obsalio.onObsalioNewToken(registered);
        Obsalio.onObsalioNewToken("token-2");

        assertEquals("token-2", NMSDKModule.getStateManager().getPushToken());
        // Start already sent one registration, so token-2 is the second. The idle and the exact
        // count of 2 show that the dropped tokens sent nothing.
        assertEquals("token-2", sdk.awaitRequests(RequestSender.PATH_PUSH_REGISTER, 2).get(1).json().get("token").getAsString());
        SdkTestSupport.idle(300);
        assertEquals(2, sdk.backend.received(RequestSender.PATH_PUSH_REGISTER).size());
        List<String> broadcastTokens = new ArrayList<>();
        for (Intent intent : shadowOf(sdk.application).getBroadcastIntents()) {
            if ("com.obsalio.push.intent.REGISTER".equals(intent.getAction())) {
                broadcastTokens.add(intent.getStringExtra(PushManager.KEY_TOKEN));
            }
        }
        // The REGISTER broadcasts carry the start's token and then token-2, with none for the
        // dropped calls.
        assertEquals(List.of(registered, "token-2"), broadcastTokens);
    }
}
