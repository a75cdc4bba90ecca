package com.obsalio.events.tracking;

import com.obsalio.ObsalioEvent;

import w4.a_2;
import w4.c_2;

public final class ShowViewEvent extends ObsalioEvent {
    @a_2
    @c_2("ea")
    private String code;
    
    public ShowViewEvent() {
        super();
    }
    
    @Override
    public String eventCode() {
        return "n:shv";
    }
    
    public final void setCode(String code) {
        this.code = code;
    }
}
