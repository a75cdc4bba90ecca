package com.obsalio;

import android.view.View;

/** Clicks of the popup screen: kind 0 the container (when its template allows), kind 1 cancel. Both close it. */
public final class PopupClickListener implements View.OnClickListener {
    private final ObsalioWebViewPopupActivity activity;
    private final int kind;

    public PopupClickListener(ObsalioWebViewPopupActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.logger.d(kind == 0 ? "Popup container was clicked." : "Popup was cancelled.");
        activity.finish();
    }
}
