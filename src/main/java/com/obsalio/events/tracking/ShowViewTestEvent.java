/*
 * Tracking event with event code "n:shvt" that carries one path, serialised by Gson under the
 * short JSON name "eb".
 */
package com.obsalio.events.tracking;

import com.obsalio.ObsalioEvent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ShowViewTestEvent extends ObsalioEvent {
    @Expose
    @SerializedName("eb")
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
