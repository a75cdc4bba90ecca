/*
 * Handles a tapped push without showing UI. When the intent has extras and the OPEN action, it
 * stores the extras as JSON under the storage key "wpo", launches PushOpenCoroutine on an
 * IO-dispatcher scope and finishes at once. An intent without extras finishes the activity before
 * anything else runs.
 */
package com.obsalio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ObsalioActivityPushDoNothing extends Activity {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * NEW_TASK lets a non-activity context start it, and NO_ANIMATION avoids a visible
         * transition.
         */
        public final Intent newIntent(Context context) {
            Intent intent = new Intent(context, ObsalioActivityPushDoNothing.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }

        public Companion(int i) {
        }
    }

    public static final Intent newIntent(Context context) {
        return Companion.newIntent(context);
    }

    private final Storage storage = NMSDKModule.getStorage();
    private final Gson gson = GsonProvider.getGson();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if ((getIntent() != null ? getIntent().getExtras() : null) == null) {
            finish();
            return;
        }
        if (Intrinsics.areEqual(getIntent().getAction(), "com.obsalio.push.intent.OPEN")) {
            // The write happens before the coroutine is launched and only for the OPEN action.
            // Other actions that carry extras still launch the coroutine.
            this.storage.put("wpo", this.gson.toJson(NotificationUtils.convertExtras(getIntent().getExtras())));
        }

        // Process the opened push in a coroutine
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // The scope is created fresh and is not tied to this activity, so the work continues after
        // finish() below.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PushOpenCoroutine(this, null));

        finish();
    }
}
