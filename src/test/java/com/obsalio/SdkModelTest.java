/*
 * Checks three SDK model pieces: how a view-action event is serialised on the events path, how SDK
 * version strings parse and compare, and how the optional helpers treat absence and empty strings.
 * Each test starts the SDK so that the request sender has a backend to reach.
 */
package com.obsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.obsalio.events.tracking.ViewActionEvent;
import com.obsalio.events.tracking.ViewActionType;
import com.obsalio.internal.Optional;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkModelTest {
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
    public void trackingEventsSerialiseWithTheirCodes() {
        ViewActionEvent event = new ViewActionEvent();
        event.setCode("home");
        event.setActionType(ViewActionType.SCROLL);
        NMSDKModule.getRequestSender().sendRequestEvent(event);
        // Sent events arrive inside an events array, and SCROLL serialises as 3 in ed.
        JsonObject sent = sdk.awaitRequests(RequestSender.PATH_EVENTS, 1).get(0).json().getAsJsonArray("events").get(0).getAsJsonObject();
        assertEquals("n:va", sent.get("ec").getAsString());
        assertEquals("home", sent.get("ea").getAsString());
        assertEquals(3, sent.get("ed").getAsInt());
    }

    @Test
    public void versionsCompareByNumberAndIncompleteOnesAreUnreadable() {
        NMVersionChecker.SDKVersion required = new NMVersionChecker.SDKVersion(4, 6, 1);
        // Parts compare as numbers, so 4.10.0 is above 4.6.1 although it sorts below it as text. A
        // fourth part is dropped, and a non-numeric part gives null.
        assertTrue(NMVersionChecker.SDKVersion.Companion.fromString("4.10.0").isAtLeast(required));
        assertFalse(NMVersionChecker.SDKVersion.Companion.fromString("4.6.0").isAtLeast(required));
        assertEquals("4.6.1", NMVersionChecker.SDKVersion.Companion.fromString("4.6.1.7").toString());
        assertNull(NMVersionChecker.SDKVersion.Companion.fromString("4.x.1"));
        NMVersionChecker.somethingWentWrong = false;
        // The module in the build reports a compatible version, so the check passes.
        NMVersionChecker.INSTANCE.checkCompatibility();
    }

    @Test
    public void optionalsCompareByPresenceThenContent() {
        assertTrue(NMUtilsKt.contentEquals(null, null));
        // An absent optional and one present but holding null are unequal. nonEmpty turns an empty
        // string into null but keeps a single space.
        assertFalse(NMUtilsKt.contentEquals(null, Optional.of(null)));
        assertTrue(NMUtilsKt.contentEquals(Optional.of("a"), Optional.of("a")));
        assertFalse(NMUtilsKt.contentEquals(Optional.of("a"), Optional.of("b")));
        assertNull(NMUtilsKt.nonEmpty(Optional.of("")));
        assertEquals(" ", NMUtilsKt.nonEmpty(Optional.of(" ")));
    }
}
