/*
 * Converts marital status between enum constants and their stored integer keys. Lookup by key goes
 * through the Companion's scan of values(). Unmatched keys map to NOT_SPECIFIED, so callers always
 * get a constant back.
 */
package com.obsalio;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum MaritalStatus {
    SINGLE(0),
    MARRIED(1),
    NOT_SPECIFIED(2);

    public static final Companion Companion = new Companion(0);
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final int key;

    public static final class Companion {
        private Companion() {
        }

        /**
         * The argument is unused; this overload exists so the static Companion instance can be
         * created.
         */
        public Companion(int ignored) {}

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this(0);
        }

        /**
         * Walks the constants in declaration order and stops at the first key match. Example: key
         * 0 matches SINGLE on the first step. Key 3 exhausts all three constants, leaves found
         * null, and returns NOT_SPECIFIED.
         */
        public final MaritalStatus fromKey(int key) {
            MaritalStatus[] statuses = MaritalStatus.values();
            int length = statuses.length;
            int index = 0;
            MaritalStatus found;
            while (true) {
                if (index < length) {
                    MaritalStatus maritalStatus = statuses[index];
                    if (maritalStatus.getKey() != key) {
                        ++index;
                        continue;
                    }
                    found = maritalStatus;
                    break;
                }
                found = null;
                break;
            }
            // Falling back instead of returning null makes stored or remote keys outside 0 to 2
            // safe to decode.
            return found == null ? MaritalStatus.NOT_SPECIFIED : found;
        }
    }

    private MaritalStatus(int key) {
        this.key = key;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getKey() {
        return this.key;
    }

    public static final MaritalStatus fromKey(int key) {
        return Companion.fromKey(key);
    }
}
