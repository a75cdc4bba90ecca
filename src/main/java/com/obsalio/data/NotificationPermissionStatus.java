package com.obsalio.data;

import f7.a_2;

import n6.i;

public enum NotificationPermissionStatus {
    BLOCKED("BLOCKED"),
    DENIED("DENIED"),
    GRANTED("GRANTED"),
    NOT_DETERMINED("NOT_DETERMINED");
    private static final a_2 $ENTRIES = i.b(values());
    private final String type;
    
    NotificationPermissionStatus(String type) {
        this.type = type;
    }
    
    public final String getType() {
        return type;
    }
    
    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
