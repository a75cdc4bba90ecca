package com.obsalio.events.tracking;

import com.obsalio.ObsalioEvent;

import w4.a_2;
import w4.c_2;

public final class ViewActionTestEvent extends ObsalioEvent {
    @a_2
    @c_2("ed")
    private Integer actionType;
    @a_2
    @c_2("eb")
    private String path;
    
    public ViewActionTestEvent() {
        super();
    }
    
    @Override
    public String eventCode() {
        return "n:vat";
    }
    
    public final void setPath(String path) {
        this.path = path;
    }
    
    public final void setActionType(ViewActionType actionType) {
        this.actionType = actionType.getValue();
    }
}
