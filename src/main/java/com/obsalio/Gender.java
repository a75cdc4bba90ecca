/*
 * Maps gender values to fixed integer keys and back. Each constant stores its key, and fromKey on
 * the enum hands off to the Kotlin-style Companion. The Companion scans all constants for a
 * matching key. Any unknown key resolves to NOT_SPECIFIED instead of null.
 */
package com.obsalio;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum Gender {
    MALE(0),
    FEMALE(1),
    NOT_SPECIFIED(2);

    public static final Companion Companion = new Companion(0);
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final int key;

    public static final class Companion {
        private Companion() {
        }

        /**
         * The int argument is ignored; it only gives the static Companion field a reachable
         * constructor.
         */
        public Companion(int ignored) {}

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this(0);
        }

        /**
         * Linear search over values(), returning the first constant whose key matches. For
         * example, fromKey(1) gives FEMALE, while fromKey(5) or fromKey(-1) finds nothing and
         * falls back to NOT_SPECIFIED.
         */
        public final Gender fromKey(int key) {
            Gender[] genders = Gender.values();
            int length = genders.length;
            int index = 0;
            Gender found;
            while (true) {
                if (index < length) {
                    Gender gender = genders[index];
                    if (gender.getKey() != key) {
                        ++index;
                        continue;
                    }
                    found = gender;
                    break;
                }
                found = null;
                break;
            }
            return found == null ? Gender.NOT_SPECIFIED : found;
        }
    }

    private Gender(int key) {
        this.key = key;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getKey() {
        return this.key;
    }

    /**
     * Static entry point so Java callers need not go through Companion.
     */
    public static final Gender fromKey(int key) {
        return Companion.fromKey(key);
    }
}
