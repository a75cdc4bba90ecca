/*
 * Coroutine body that reads the stored push JSON, converts it back into a Bundle and reports it to
 * PushManager as opened. Each run is a fresh instance made by create, and invokeSuspend does all
 * the work in one step, without suspending. It returns Unit both when nothing is stored and when
 * the push has been handled.
 */
package com.obsalio;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that handles the push ObsalioActivityPushDoNothing stored under "wpo" as opened,
 * without opening the app.
 */
public final class PushOpenCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ObsalioActivityPushDoNothing activity;

    public PushOpenCoroutine(ObsalioActivityPushDoNothing activity, Continuation completion) {
        // Arity 2 matches the two arguments of Function2.invoke.
        super(2, completion);
        this.activity = activity;
    }

    public final Continuation create(Object value, Continuation completion) {
        return new PushOpenCoroutine(this.activity, completion);
    }

    public final Object invoke(Object p1, Object p2) {
        // Both arguments only seed the new instance; the work uses the stored data and the
        // activity's application context.
        return ((PushOpenCoroutine) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        // Rethrows a failure carried by the resumed result before any work starts.
        ResultKt.throwOnFailure($result);
        String json = NMSDKModule.getStorage().get(StateManager.KEY_WAITING_PUSH_OBJECT);
        // With nothing stored under "wpo", PushManager is never called.
        if (json == null) {
            return Unit.INSTANCE;
        }
        Map<String, Object> extras = GsonProvider.getGson().fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
        Bundle data = new Bundle();
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            Object value = entry.getValue();
            // Every number is stored as an int, truncated by intValue: 3.7 becomes 3.
            if (value instanceof Number) {
                data.putInt(entry.getKey(), ((Number) value).intValue());
            } else if (value instanceof Boolean) {
                data.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value != null) {
                data.putString(entry.getKey(), value.toString());
            }
        }
        Context context = activity.getApplicationContext();
        // The push object is parsed from the same rebuilt bundle, so both arguments agree.
        NMSDKModule.getPushManager().handlePushOpen(context, data, BundleUtils.fromBundle(data));
        return Unit.INSTANCE;
    }
}
