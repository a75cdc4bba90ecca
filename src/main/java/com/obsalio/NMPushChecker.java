package com.obsalio;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Decides whether a provider push object carries Obsalio's "_nm" key; INSTANCE only hosts the
 * private helpers.
 */
public final class NMPushChecker {

    public static final NMPushChecker INSTANCE = new NMPushChecker();

    private NMPushChecker() {}

    /**
     * Determines whether a provider push message is a Obsalio push by looking for the "_nm" key,
     * first through the message's data accessors and then through its JSON serialization.
     */
    public static final boolean containsObsalioPush(Object push) {
        Intrinsics.checkNotNullParameter(push, "push");
        
        Gson gson = GsonProvider.getGson();
        String pushJson = null;
        try {
            // Serialized up front, though the JSON is used only when the accessor check is
            // inconclusive. Any failure leaves pushJson null.
            pushJson = gson.toJson(push);
        } catch (Throwable t) {
            // Ignore serialization errors
        }
        
        // Check the in-memory data map first
        Boolean inMemoryCheck = INSTANCE.isObsalioPush(push);
        // An accessor map decides the answer even when it lacks "_nm"; the JSON is then not
        // consulted.
        if (inMemoryCheck != null) {
            return inMemoryCheck;
        }
        
        if (pushJson == null) {
            NMProviderComponent providerComponent = Obsalio.nmProviderComponent;
            // With neither JSON nor a provider component, the message counts as not Obsalio.
            return providerComponent != null ? providerComponent.isObsalioRemoteMsg(push) : false;
        }
        
        // isFcmPush must run before isHmsPush, which throws when there is no string "data" value;
        // the catch below then logs an error and defers to the provider check.
        try {
            Type type = new TypeToken<Map<String, ? extends Object>>() {}.getType();
            Map<?, ?> messageMap = gson.fromJson(pushJson, type);
            
            // Look for the key anywhere in the serialized message
            if (INSTANCE.isFcmPush(messageMap)) {
                return true;
            }
            
            // Look for the key inside a "data" JSON string
            if (INSTANCE.isHmsPush(messageMap, gson, type)) {
                return true;
            }
            
            return false;

        } catch (Throwable t) {
            NMSDKModule.getLogger().e(t, "Obsalio push check via serialization failed");
            NMProviderComponent providerComponent = Obsalio.nmProviderComponent;
            return providerComponent != null ? providerComponent.isObsalioRemoteMsg(push) : false;
        }
    }

    // Generic recursive finder for a specific key in a map, up to 5 levels deep
    private Object getValueByAnyMatchingKey(Map<?, ?> map, String key, int depth) {
        // Depth 0 to 5 inclusive: the top map plus five nested levels. Only Map values are
        // descended, not lists.
        if (map != null && depth <= 5) {
            // A present key with a null value ends the search of this map with null.
            if (map.containsKey(key)) {
                return map.get(key);
            }
            // With several matches in nested maps, iteration order picks the one returned.
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Map) {
                    Object result = getValueByAnyMatchingKey((Map<?, ?>) value, key, depth + 1);
                    if (result != null) {
                        return result;
                    }
                }
            }
            return null;
        }
        return null;
    }

    private boolean isFcmPush(Map<?, ?> map) {
        if (getValueByAnyMatchingKey(map, "_nm", 0) != null) {
            return true;
        }
        return false;
    }

    private boolean isHmsPush(Map<?, ?> messageMap, Gson gson, Type type) {
        // The payload is a stringified JSON map under a "data" key anywhere in the parsed JSON
        Object hmsData = getValueByAnyMatchingKey(messageMap, "data", 0);
        // Gson yields null for a null string, so a missing or non-string "data" makes containsKey
        // throw.
        Map<?, ?> hmsDataMap = gson.fromJson(hmsData instanceof String ? (String) hmsData : null, type);
        return hmsDataMap.containsKey("_nm");
    }

    /**
     * Checks the message's data map through its getData() or getDataOfMap() accessor.
     */
    private Boolean isObsalioPush(Object push) {
        // Try getData()
        Map<?, ?> data = null;
        // getDataOfMap() is tried only when getData() is missing, throws or returns a non-Map.
        try {
            java.lang.reflect.Method getDataMethod = push.getClass().getMethod("getData");
            Object result = getDataMethod.invoke(push);
            if (result instanceof Map) data = (Map<?, ?>) result;
        } catch (Throwable ignored) {}

        if (data != null) {
            return data.containsKey("_nm");
        }

        // Try getDataOfMap()
        Map<?, ?> hmsData = null;
        try {
            java.lang.reflect.Method getDataOfMapMethod = push.getClass().getMethod("getDataOfMap");
            Object result = getDataOfMapMethod.invoke(push);
            if (result instanceof Map) hmsData = (Map<?, ?>) result;
        } catch (Throwable ignored) {}

        if (hmsData != null) {
            return hmsData.containsKey("_nm");
        }

        // Could not determine from the data accessors, caller falls back to JSON serialization
        return null;
    }

    public NMPushChecker(int i) {}
}
