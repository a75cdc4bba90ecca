package com.obsalio;

import com.google.gson.JsonObject;

/** A notification button: its title, icon name and the action it runs. */
public class ObsalioInteractiveAction {
    private String id;
    private String actionTitle;
    private String actionIconName;
    private JsonObject action;

    public String getId() {
        return id;
    }

    public CharSequence getActionTitle() {
        return actionTitle;
    }

    public String getActionIconName() {
        return actionIconName;
    }

    public JsonObject getAction() {
        return action;
    }
}
