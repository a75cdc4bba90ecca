package com.obsalio;

/** The app's handling of web-widget links, for templates that let the app manage them. */
public interface NMWebWidgetCallbacks {
    void onDeeplinkTriggered(String deeplink);

    void onOpenUrlTriggered(String url);
}
