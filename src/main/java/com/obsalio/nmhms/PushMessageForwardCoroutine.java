/*
 * Hands a received RemoteMessage to Obsalio.onObsalioPushMessageReceived as a two-argument suspend
 * lambda, with the same shape as the token forwarder. p2 is cast to Continuation without a check,
 * so any other argument throws ClassCastException, while p1 is ignored. There is no suspension
 * point, so invokeSuspend finishes in one call and returns Unit.
 */
package com.obsalio.nmhms;

import com.huawei.hms.push.RemoteMessage;
import com.obsalio.Obsalio;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Forwards an HMS RemoteMessage to Obsalio inside a coroutine. invoke builds a fresh instance per
 * call, carrying the same message.
 */
public final class PushMessageForwardCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RemoteMessage message;

    public PushMessageForwardCoroutine(RemoteMessage message, Continuation completion) {
        super(2, completion);
        this.message = message;
    }

    public final Continuation create(Object value, Continuation completion) {
        return new PushMessageForwardCoroutine(this.message, completion);
    }

    public final Object invoke(Object p1, Object p2) {
        return ((PushMessageForwardCoroutine)create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        // A failure result is rethrown here, so in that case the message is not forwarded.
        ResultKt.throwOnFailure($result);

        Obsalio.onObsalioPushMessageReceived(message);
        return Unit.INSTANCE;
    }
}
