package com.obsalio;

/**
 * A tracked event. RequestSender sends its code with the fields marked @Expose, under their
 * @SerializedName codes.
 */
public abstract class ObsalioEvent {
    public ObsalioEvent() {
    }

    public abstract String eventCode();
}
