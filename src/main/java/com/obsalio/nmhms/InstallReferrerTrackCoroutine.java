/*
 * Runs NMInstallReferrerHelper.trackInstallReferrer inside a coroutine, passing the previously
 * stored referrer URL and click time so the helper can skip an unchanged referrer. create copies
 * the four captured values into a new instance bound to the given continuation, and invoke runs it
 * straight away. The outcome reaches result from the helper's connection listener, so
 * invokeSuspend returning Unit does not mean result has been called yet.
 */
package com.obsalio.nmhms;

import android.content.Context;

import com.obsalio.InstallReferrerResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class InstallReferrerTrackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final String preUrl;
    public final String preClickTime;
    public final InstallReferrerResult result;

    public InstallReferrerTrackCoroutine(Context context, String preUrl, String preClickTime, InstallReferrerResult result, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.preUrl = preUrl;
        this.preClickTime = preClickTime;
        this.result = result;
    }

    public final Continuation create(Object value, Continuation completion) {
        return new InstallReferrerTrackCoroutine(this.context, this.preUrl, this.preClickTime, this.result, completion);
    }

    public final Object invoke(Object p1, Object p2) {
        return ((InstallReferrerTrackCoroutine)create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        // A fresh start passes Unit.INSTANCE, so this check only fires when the coroutine is
        // resumed with a failure.
        ResultKt.throwOnFailure($result);

        NMInstallReferrerHelper.INSTANCE.trackInstallReferrer(context, preUrl, preClickTime, result);
        return Unit.INSTANCE;
    }
}
