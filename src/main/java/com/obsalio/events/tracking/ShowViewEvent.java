/*
 * Tracking event with event code "n:shv" that carries one view code, serialised by Gson under the
 * short JSON name "ea".
 */
package com.obsalio.events.tracking;

import com.obsalio.ObsalioEvent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ShowViewEvent extends ObsalioEvent {
    @Expose
    @SerializedName("ea")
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
