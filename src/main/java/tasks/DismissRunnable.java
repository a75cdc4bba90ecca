package tasks;

import com.obsalio.ObsalioWebViewPopupActivity;

/** Closes the popup when its time is up (kind 20, the popup's "ptl" seconds). */
public final class DismissRunnable implements Runnable {
    private final ObsalioWebViewPopupActivity activity;
    private final int kind;

    public DismissRunnable(ObsalioWebViewPopupActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
