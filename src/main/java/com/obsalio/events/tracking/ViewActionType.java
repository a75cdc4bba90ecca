/*
 * Lists view interaction kinds with fixed integer codes 0 to 3; events store these codes, so
 * changing a value changes what is serialised while reordering constants does not.
 */
package com.obsalio.events.tracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ViewActionType {
    CLICK(0),
    SPIN(1),
    SLIDE(2),
    SCROLL(3);
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;
    
    ViewActionType(int value) {
        this.value = value;
    }
    
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
    
    public final int getValue() {
        return value;
    }
}
