package com.obsalio.events.tracking;

import f7.a_2;

import n6.i;

public enum ViewActionType {
    CLICK(0),
    SPIN(1),
    SLIDE(2),
    SCROLL(3);
    private static final a_2 $ENTRIES = i.b(values());
    private final int value;
    
    ViewActionType(int value) {
        this.value = value;
    }
    
    public static a_2 getEntries() {
        return $ENTRIES;
    }
    
    public final int getValue() {
        return value;
    }
}
