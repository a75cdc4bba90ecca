/*
 * Serves measurement requests as ResultFutures by wrapping coroutine objects with FutureAdapter.
 * The status query, trigger registration and source-event registration each hand this handler to
 * their coroutine, which gives the coroutine access to the store.
 */
package app.measurement;

import android.net.Uri;
import android.view.InputEvent;

import app.attribution.DataDeletionRequest;
import app.attribution.MeasurementStore;
import app.attribution.SourceRegistration;
import app.attribution.WebSourceRegistration;
import app.attribution.WebTriggerRegistration;
import app.future.ResultFuture;
import app.util.FutureAdapter;

import w7.B_2;
import w7.u_2;

import kotlin.jvm.internal.Intrinsics;

public final class MeasurementHandler extends MeasurementHandlerBase {
    /**
     * The coroutines reach this store through the handler instance passed to them.
     */
    public final MeasurementStore store;

    public MeasurementHandler(MeasurementStore store) {
        this.store = store;
    }

    @Override
    public ResultFuture getMeasurementStatus() {
        // All three coroutine-backed methods use the same u_2.a(B_2.a) and u_2.c wrapping; only
        // the coroutine object differs.
        return FutureAdapter.toFuture(u_2.c(u_2.a(B_2.a), new ResolveLinkCoroutine(this)));
    }

    @Override
    public ResultFuture registerTrigger(Uri triggerUri) {
        // A null trigger fails here, with an error naming the parameter "trigger", before any
        // coroutine is created.
        Intrinsics.checkNotNullParameter(triggerUri, "trigger");
        return FutureAdapter.toFuture(u_2.c(u_2.a(B_2.a), new ResolveUriCoroutine(this, triggerUri)));
    }

    public ResultFuture deleteData(DataDeletionRequest deletionRequest) {
        Intrinsics.checkNotNullParameter(deletionRequest, "deletionRequest");
        throw null;
    }

    public ResultFuture registerSource(SourceRegistration request) {
        Intrinsics.checkNotNullParameter(request, "request");
        throw null;
    }

    public ResultFuture registerSourceEvent(Uri sourceUri, InputEvent inputEvent) {
        // Only sourceUri is null-checked. inputEvent goes to the coroutine unchecked, so a null
        // event is passed through as it is.
        Intrinsics.checkNotNullParameter(sourceUri, "attributionSource");
        return FutureAdapter.toFuture(u_2.c(u_2.a(B_2.a), new ResolveInputEventCoroutine(this, sourceUri, inputEvent)));
    }

    public ResultFuture registerWebSource(WebSourceRegistration request) {
        Intrinsics.checkNotNullParameter(request, "request");
        throw null;
    }

    public ResultFuture registerWebTrigger(WebTriggerRegistration request) {
        Intrinsics.checkNotNullParameter(request, "request");
        throw null;
    }
}
