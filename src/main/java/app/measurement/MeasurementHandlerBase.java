/*
 * Abstract contract for a status query and a trigger registration, each returning a ResultFuture.
 */
package app.measurement;

import android.net.Uri;

import app.future.ResultFuture;

public abstract class MeasurementHandlerBase {
    public abstract ResultFuture getMeasurementStatus();

    public abstract ResultFuture registerTrigger(Uri uri);
}
