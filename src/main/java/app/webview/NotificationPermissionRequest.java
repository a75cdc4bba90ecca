/*
 * A coroutine body that asks for the POST_NOTIFICATIONS runtime permission when launched in a
 * CoroutineScope. invoke creates a fresh instance bound to the given continuation and runs
 * invokeSuspend at once. The body never suspends, so it finishes within that first call. The
 * request goes through the ActivityResultLauncher reached via permissionLauncher.a.a, which must
 * already be set when this runs.
 */
package app.webview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import kotlinx.coroutines.CoroutineScope;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import c.i;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NotificationPermissionRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final i permissionLauncher;

    public NotificationPermissionRequest(Context context, i permissionLauncher, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.permissionLauncher = permissionLauncher;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets its own instance that carries the same context and launcher.
        return new NotificationPermissionRequest(this.context, this.permissionLauncher, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NotificationPermissionRequest) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        // Rethrows a failure passed in on resume; invoke always passes Unit.
        ResultKt.throwOnFailure(obj);
        Context context = this.context;
        // Requests the notification permission on Android 13+ when it is not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            ActivityResultLauncher launcher = this.permissionLauncher.a.a;
            Unit launched = null;
            if (launcher != null) {
                launcher.launch("android.permission.POST_NOTIFICATIONS");
                launched = unit;
            }
            // Reached only with a null launcher. On older Android versions, or when the permission
            // is already granted, nothing is launched and nothing is thrown.
            if (launched == null) {
                throw new IllegalStateException("Launcher has not been initialized");
            }
        }
        return unit;
    }
}
