package com.obsalio;

/** The app was opened; a session starts. */
public final class EventAppOpen extends ObsalioEvent {
    @Override
    public String eventCode() {
        return "n:ao";
    }
}
