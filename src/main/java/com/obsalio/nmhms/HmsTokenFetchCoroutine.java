/*
 * Fetches an HMS push token for appId on a coroutine and reports it through tokenResult instead of
 * returning it. invoke has create copy the captured provider, appId and tokenResult into a new
 * instance bound to the given continuation, then runs invokeSuspend at once. The body has no
 * suspension point, so it finishes in one pass and returns Unit.
 */
package com.obsalio.nmhms;

import com.huawei.hms.aaid.HmsInstanceId;
import com.obsalio.TokenResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class HmsTokenFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NMHMSProviderImpl provider;
    public final String appId;
    public final TokenResult tokenResult;

    public HmsTokenFetchCoroutine(NMHMSProviderImpl provider, String appId, TokenResult tokenResult, Continuation completion) {
        super(2, completion);
        this.provider = provider;
        this.appId = appId;
        this.tokenResult = tokenResult;
    }

    public final Continuation create(Object value, Continuation completion) {
        return new HmsTokenFetchCoroutine(this.provider, this.appId, this.tokenResult, completion);
    }

    public final Object invoke(Object p1, Object p2) {
        return ((HmsTokenFetchCoroutine)create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        // invoke passes Unit.INSTANCE, so this only throws when the coroutine is resumed with a
        // failure.
        ResultKt.throwOnFailure($result);

        try {
            // "HCM" is the scope string passed to getToken along with appId.
            String tokenValue = HmsInstanceId.getInstance(provider.getContext()).getToken(appId, "HCM");
            if (tokenValue != null) {
                tokenResult.onTokenReceived(tokenValue, null);
            } else {
                // A null token is reported as an error message, not as an exception.
                tokenResult.onTokenReceived(null, "Received HMS token was null");
            }
        } catch (Exception e) {
            // Any exception becomes an error message on tokenResult, so nothing escapes to the
            // coroutine's caller.
            tokenResult.onTokenReceived(null, "Cannot retrieve HMS token. Reason :: " + e.getLocalizedMessage());
        }
        return Unit.INSTANCE;
    }
}
