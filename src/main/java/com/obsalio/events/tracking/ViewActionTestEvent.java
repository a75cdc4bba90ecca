/*
 * Tracking event "n:vat" recording a path ("eb") and the kind of interaction ("ed"). The setter
 * stores the enum's integer, so SCROLL is sent as 3; a null argument throws NullPointerException.
 */
package com.obsalio.events.tracking;

import com.obsalio.ObsalioEvent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ViewActionTestEvent extends ObsalioEvent {
    @Expose
    @SerializedName("ed")
    private Integer actionType;
    @Expose
    @SerializedName("eb")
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
