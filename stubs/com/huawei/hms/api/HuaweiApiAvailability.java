/*
 * Stand-in for the push provider's availability check (its services are not served here). The
 * services count as available (0) unless a test or run sets another status.
 */
package com.huawei.hms.api;

import android.content.Context;

public final class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();
    private static int status = 0;

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /** 0 when available; any other value is the reason they are not. */
    public static void setServicesStatus(int servicesStatus) {
        status = servicesStatus;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return status;
    }
}
