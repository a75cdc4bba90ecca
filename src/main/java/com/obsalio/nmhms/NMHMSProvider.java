/*
 * Registers NMHMSProviderImpl with Obsalio only when Huawei Mobile Services report availability,
 * result code 0, for a non-null context. The anonymous callback only logs outcomes under the
 * OBSALIO tag: failure with its reason, success, and onSuccessBySwitch, which is logged as an
 * unexpected reselection. Without the services nothing is registered and the reason is logged.
 */
package com.obsalio.nmhms;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.api.HuaweiApiAvailability;
import com.obsalio.NMProvider;
import com.obsalio.Obsalio;
import com.obsalio.callbacks.NMProviderRegistrationCallback;

public final class NMHMSProvider implements NMProvider {
    
    public NMHMSProvider() {
        super();
    }
    
    private boolean isHmsAvailable(Context context) {
        // 0 means Huawei Mobile Services are available
        return context != null && HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == 0;
    }
    
    @Override
    public void register(Context context) {
        if (isHmsAvailable(context)) {
            // The callback does not retry or change state; it writes log lines only.
            Obsalio.registerProviderComponent(new NMHMSProviderImpl(context), new NMProviderRegistrationCallback() {
                @Override
                public void onFailure(String reason) {
                    Log.i("OBSALIO", "Obsalio HMS Component was NOT initialized. Reason :: " + reason);
                }

                @Override
                public void onSuccess() {
                    Log.i("OBSALIO", "Obsalio HMS Component was initialized.");
                }

                @Override
                public void onSuccessBySwitch() {
                    Log.i("OBSALIO",
                            "Obsalio HMS Component was reselected as NMProvider. This should not happen! Please inform Obsalio Support!!");
                }
            });
        } else {
            Log.i("OBSALIO",
                    "Obsalio HMS Component was NOT initialized. Reason :: HuaweiMobileServices are not available on device.");
        }
    }
}
