/*
 * One listener type serves both the FCM and NM location helpers. helpers is held as Object and
 * cast in each callback, so a callback must only fire on an instance built with the matching
 * helper type, or the cast throws ClassCastException. The two constructors differ in argument
 * order and in the declared type of helpers.
 */
package com.obsalio.nmhms;

import android.location.Location;

import com.google.android.gms.tasks.A_2;
import com.obsalio.LocationOperationResult;
import com.obsalio.ObsalioLogger;
import com.obsalio.nmfcm.FcmLocationHelpers;

import java.util.List;

public final class LocationTaskListener implements E4.d_2, E4.b_2, com.google.android.gms.tasks.d_2 {
    public final Object helpers;
    public final LocationOperationResult result;
    public final List list;
    public final ObsalioLogger logger;

    public LocationTaskListener(NMLocationHelpers helpers, LocationOperationResult result, List list, ObsalioLogger logger) {
        this.helpers = helpers;
        this.result = result;
        this.list = list;
        this.logger = logger;
    }

    public LocationTaskListener(List list, Object helpers, ObsalioLogger logger, LocationOperationResult result) {
        this.list = list;
        this.helpers = helpers;
        this.logger = logger;
        this.result = result;
    }

    /**
     * Needs helpers to be an FcmLocationHelpers, which the first constructor cannot supply.
     */
    public void d(A_2 it) {
        FcmLocationHelpers.onTaskComplete(this.list, (FcmLocationHelpers)this.helpers, this.logger, this.result, it);
    }

    public void onComplete(E4.e_2 task) {
        NMLocationHelpers.onAddRemoveTaskReady(this.list, (NMLocationHelpers)this.helpers, this.logger, this.result, (F4.d_2)task);
    }

    /**
     * The located value arrives as Object and is cast to Location before being handed on with
     * result, list and logger.
     */
    public void onSuccess(Object location) {
        NMLocationHelpers.onLastLocationReceived((NMLocationHelpers)this.helpers, this.result, this.list, this.logger, (Location)location);
    }

}
