package com.obsalio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** An SDK problem reported to the backend, under a category such as "token" or "webWidget". */
public final class ObsalioLogEvent extends ObsalioEvent {
    @Expose
    @SerializedName("lc")
    private final String category;
    @Expose
    @SerializedName("lm")
    private final String message;

    public ObsalioLogEvent(String category, String message) {
        this.category = category;
        this.message = message;
    }

    @Override
    public String eventCode() {
        return "n:log";
    }
}
