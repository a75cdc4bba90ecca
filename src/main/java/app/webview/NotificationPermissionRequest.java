package app.webview;

import Y6.q_2;

import android.content.Context;
import android.os.Build;

import kotlinx.coroutines.CoroutineScope;

import Y0.f_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import c.i;

import e.h_2;

/**
 * A coroutine body. create builds a fresh instance for each run, so every run keeps its own
 * continuation.
 */
public final class NotificationPermissionRequest extends e7.i implements l7.e_2 {
    public final Context context;
    public final i permissionLauncher;

    public NotificationPermissionRequest(Context context, i permissionLauncher, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.permissionLauncher = permissionLauncher;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NotificationPermissionRequest(this.context, this.permissionLauncher, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The incoming result is ignored, and the body always starts from unit.
        return ((NotificationPermissionRequest) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = q_2.a;
        d7.a_2 suspended = d7.a_2.COROUTINE_SUSPENDED;
        k6.d_2.f(obj);
        Context context = this.context;
        // Requests the notification permission on Android 13+ when it is not yet granted.
        if (Build.VERSION.SDK_INT >= 33 && f_2.b(context, "android.permission.POST_NOTIFICATIONS") != 0) {
            h_2 launcher = this.permissionLauncher.a.a;
            Unit launched = null;
            if (launcher != null) {
                launcher.a("android.permission.POST_NOTIFICATIONS");
                launched = unit;
            }
            // A launcher that has not been set makes the request throw rather than skip silently.
            if (launched == null) {
                throw new IllegalStateException("Launcher has not been initialized");
            }
        }
        // Returns unit in every non-throwing path: below API 33, when the permission is already
        // granted, and after launching.
        return unit;
    }
}
