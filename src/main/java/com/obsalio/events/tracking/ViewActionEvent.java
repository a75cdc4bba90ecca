package com.obsalio.events.tracking;

import com.obsalio.ObsalioEvent;

import w4.a_2;
import w4.c_2;

public final class ViewActionEvent extends ObsalioEvent {
    @a_2
    @c_2("ea")
    private String code;
    @a_2
    @c_2("ed")
    private Integer actionType;
    
    public ViewActionEvent() {
        super();
    }
    
    @Override
    public String eventCode() {
        return "n:va";
    }
    
    public final void setCode(String code) {
        this.code = code;
    }
    
    public final void setActionType(ViewActionType actionType) {
        this.actionType = actionType.getValue();
    }
}
