/*
 * Enumerates the four notification permission states, each carrying its own name as its string
 * type, with a Kotlin-style entries list for iteration.
 */
package com.obsalio.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NotificationPermissionStatus {
    BLOCKED("BLOCKED"),
    DENIED("DENIED"),
    GRANTED("GRANTED"),
    NOT_DETERMINED("NOT_DETERMINED");
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String type;
    
    NotificationPermissionStatus(String type) {
        this.type = type;
    }
    
    public final String getType() {
        return type;
    }
    
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
