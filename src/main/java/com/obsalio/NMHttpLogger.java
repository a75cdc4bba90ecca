/*
 * Sends OkHttp's HTTP logging interceptor output to the SDK logger at info level. It also lets
 * callers check whether that logger has logging enabled.
 */
package com.obsalio;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NMHttpLogger implements HttpLoggingInterceptor.Logger {
    private final ObsalioLogger logger;

    public NMHttpLogger() {
        // The logger is fetched once here and reused for every log line.
        ObsalioLogger obsalioLogger = NMSDKModule.getLogger();
        this.logger = obsalioLogger;
    }

    public final boolean isLoggingEnabled() {
        return this.logger.loggingEnabled();
    }

    @Override
    public final void log(String message) {
        this.logger.i(message);
    }
}
