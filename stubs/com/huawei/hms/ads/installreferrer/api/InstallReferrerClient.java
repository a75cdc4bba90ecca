/*
 * Stand-in for the push provider's install-referrer client (its services are not served here). It
 * answers with the referrer a test or run sets; with none set, the service reports it has none
 * (code 2, as "not supported").
 */
package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;

public final class InstallReferrerClient {
    private static ReferrerDetails referrer;
    private boolean ready;

    private InstallReferrerClient() {
    }

    public static void setReferrer(ReferrerDetails details) {
        referrer = details;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        ready = referrer != null;
        listener.onInstallReferrerSetupFinished(ready ? 0 : 2);
    }

    public boolean isReady() {
        return ready;
    }

    public ReferrerDetails getInstallReferrer() {
        if (!ready) {
            throw new IllegalStateException("Not connected.");
        }
        return referrer;
    }

    public void endConnection() {
        ready = false;
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
