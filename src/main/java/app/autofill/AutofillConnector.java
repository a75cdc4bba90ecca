/*
 * Binds a host view to the platform AutofillManager and a node registry, then runs the view-side
 * autofill setup on the host.
 */
package app.autofill;

import android.view.autofill.AutofillManager;

import app.ui.HostView;
import app.views.ViewSupport;

public final class AutofillConnector implements AutofillSupport {
    public final AutofillManager autofillManager;
    public final HostView host;
    public final AutofillNodeRegistry callback;

    public AutofillConnector(HostView host, AutofillNodeRegistry callback) {
        this.host = host;
        this.callback = callback;
        AutofillManager autofillManager = host.getContext().getSystemService(AutofillManager.class);
        // The constructor fails here when the service is missing, so the setup call below never
        // runs without a manager.
        if (autofillManager == null) {
            throw new IllegalStateException("Autofill service could not be located.");
        }
        this.autofillManager = autofillManager;
        ViewSupport.setupAutofill(host);
    }

}
