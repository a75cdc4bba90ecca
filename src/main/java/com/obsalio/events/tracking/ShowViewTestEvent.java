package com.obsalio.events.tracking;

import com.obsalio.ObsalioEvent;

import w4.a_2;
import w4.c_2;

public final class ShowViewTestEvent extends ObsalioEvent {
    @a_2
    @c_2("eb")
    private String path;
    
    public ShowViewTestEvent() {
        super();
    }
    
    @Override
    public String eventCode() {
        return "n:shvt";
    }
    
    public final void setPath(String path) {
        this.path = path;
    }
}
