/*
 * Checks the key and raw-name lookups of the profile enums without starting the SDK or Android.
 */
package com.obsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The key lookups of the profile enums fall back as their comments say. */
public class ProfileKeysTest {
    @Test
    public void fromKeyFindsKnownKeysAndFallsBackToNotSpecified() {
        assertEquals(Gender.FEMALE, Gender.fromKey(1));
        // Unknown keys such as 7 or -1 give NOT_SPECIFIED rather than null.
        assertEquals(Gender.NOT_SPECIFIED, Gender.fromKey(7));
        assertEquals(MaritalStatus.MARRIED, MaritalStatus.fromKey(1));
        assertEquals(MaritalStatus.NOT_SPECIFIED, MaritalStatus.fromKey(-1));
    }

    @Test
    public void fromRawNameIsExactAndCaseSensitive() {
        assertEquals(NMProfileOperation.ADD, NMProfileOperation.fromRawName("ADD"));
        // Only the exact name matches; a lower-case or unknown name gives null.
        assertNull(NMProfileOperation.fromRawName("add"));
        assertNull(NMProfileOperation.fromRawName("MERGE"));
    }
}
