/*
 * Tracking event "n:va" recording a view code ("ea") and the kind of interaction ("ed"). The
 * setter stores the enum's integer, so SLIDE is sent as 2; a null argument throws
 * NullPointerException.
 */
package com.obsalio.events.tracking;

import com.obsalio.ObsalioEvent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ViewActionEvent extends ObsalioEvent {
    @Expose
    @SerializedName("ea")
    private String code;
    @Expose
    @SerializedName("ed")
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
