package com.obsalio;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The SDK's shared Gson: keyed enums travel as their keys (KeyedEnumAdapterFactory) and dates in
 * the typeAdapterConfig pattern (GsonTypeAdapter).
 */
public final class GsonProvider {
    /** The date pattern of GsonTypeAdapter. */
    public static final String typeAdapterConfig = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static volatile Gson gson;

    private GsonProvider() {
    }

    public static GsonBuilder newBuilder() {
        return new GsonBuilder().disableHtmlEscaping();
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = newBuilder()
                    .registerTypeAdapterFactory(new KeyedEnumAdapterFactory(true, null))
                    .registerTypeAdapterFactory(new GsonTypeAdapter(typeAdapterConfig))
                    .create();
        }
        return gson;
    }
}
