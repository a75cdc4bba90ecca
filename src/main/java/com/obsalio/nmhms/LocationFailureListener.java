/*
 * Sends the failure of a geofence task to one of two NMLocationHelpers handlers, chosen by kind,
 * along with the captured helpers, logger and result.
 */
package com.obsalio.nmhms;

import com.obsalio.LocationOperationResult;
import com.obsalio.ObsalioLogger;

public final class LocationFailureListener implements E4.c_2 {
    public final int kind;
    public final NMLocationHelpers helpers;
    public final ObsalioLogger logger;
    public final LocationOperationResult result;

    public LocationFailureListener(NMLocationHelpers helpers, ObsalioLogger logger, LocationOperationResult result, int kind) {
        this.kind = kind;
        this.helpers = helpers;
        this.logger = logger;
        this.result = result;
    }

    @Override
    public void onFailure(final Exception it) {
        // Only kind 0 takes the add-geofence path; every other value, not just 1, is handled as a
        // removal failure.
        switch (this.kind) {
            case 0:
                NMLocationHelpers.onAddGeofenceFailure(this.helpers, this.logger, this.result, it);
                return;
            default:
                NMLocationHelpers.onRemoveGeofencesFailure(this.helpers, this.logger, this.result, it);
        }
    }

}
