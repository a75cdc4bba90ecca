/*
 * Registers NMFCMProviderImpl with Obsalio, passing an FCMRegistrationCallback built with 0, only
 * when the availability check returns 0 for a non-null context; otherwise it only logs the reason
 * under the OBSALIO tag.
 */
package com.obsalio.nmfcm;

import android.content.Context;
import android.util.Log;

import com.obsalio.NMProvider;
import com.obsalio.Obsalio;

public final class NMFCMProvider implements NMProvider {
    
    public NMFCMProvider() {
        super();
    }
    
    /**
     * A null context short-circuits to false before the library call is made.
     */
    private boolean isGmsAvailable(Context context) {
        // 0 means Google Play Services are available
        return context != null && com.google.android.gms.common.c_2.f()
                .d(context, com.google.android.gms.common.d_2.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0;
    }
    
    @Override
    public void register(Context context) {
        if (isGmsAvailable(context)) {
            Obsalio.registerProviderComponent(new NMFCMProviderImpl(context), new FCMRegistrationCallback(0));
        } else {
            Log.i("OBSALIO",
                    "Obsalio FCM Component was NOT initialized. Reason :: GooglePlayServices are not available on device.");
        }
    }
}
