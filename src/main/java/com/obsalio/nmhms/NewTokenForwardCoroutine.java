/*
 * Wraps one call to Obsalio.onObsalioNewToken as a two-argument suspend lambda. The first invoke
 * argument is passed to create and ignored there; the second is cast to Continuation without a
 * check, so anything else throws ClassCastException. The body never suspends, so a single
 * invokeSuspend runs the call and returns Unit.
 */
package com.obsalio.nmhms;

import com.obsalio.Obsalio;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Forwards a new push token to Obsalio inside a coroutine. Each invoke builds a fresh instance
 * carrying the same token.
 */
public final class NewTokenForwardCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String token;

    public NewTokenForwardCoroutine(String token, Continuation completion) {
        super(2, completion);
        this.token = token;
    }

    public final Continuation create(Object value, Continuation completion) {
        return new NewTokenForwardCoroutine(this.token, completion);
    }

    public final Object invoke(Object p1, Object p2) {
        return ((NewTokenForwardCoroutine)create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        // When resumed with a failure this rethrows it, and the token is not forwarded.
        ResultKt.throwOnFailure($result);

        Obsalio.onObsalioNewToken(token);
        return Unit.INSTANCE;
    }
}
