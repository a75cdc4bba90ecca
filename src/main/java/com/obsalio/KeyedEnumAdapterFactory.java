/*
 * A Gson factory for enums that have a public getKey method. It writes each constant as its
 * numeric key and reads a number back by scanning the constants for a match. Other types, and
 * every type when useKeys is false, fall through to Gson's default handling.
 */
package com.obsalio;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Writes enums that carry an int key (getKey(), as Gender and MaritalStatus) as that key, and reads
 * them back by it. A key no constant has reads as the fallback.
 */
public final class KeyedEnumAdapterFactory implements TypeAdapterFactory {
    private final boolean useKeys;
    /**
     * Returned for a key that no constant has. GsonProvider passes null here.
     */
    private final Object fallback;

    public KeyedEnumAdapterFactory(Boolean useKeys, Object fallback) {
        this.useKeys = useKeys;
        this.fallback = fallback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        if (!useKeys || !raw.isEnum()) {
            return null;
        }
        final Method getKey;
        try {
            // getMethod finds only public methods, so an enum whose getKey is not public is left
            // to Gson's default name-based handling.
            getKey = raw.getMethod("getKey");
        } catch (NoSuchMethodException e) {
            return null;
        }
        // The constants are captured once for each adapter, and each read scans them in
        // declaration order.
        final Object[] constants = raw.getEnumConstants();
        return (TypeAdapter<T>) new TypeAdapter<Object>() {
            @Override
            public void write(JsonWriter out, Object value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // getKey must return a Number. Any other return type fails here with a
                // ClassCastException.
                out.value((Number) key(value));
            }

            @Override
            public Object read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                // A non-numeric JSON value makes nextInt throw, so keys must be whole numbers.
                int key = in.nextInt();
                for (Object constant : constants) {
                    // For example, input 2 returns the first constant whose key is 2. An input of
                    // 9 with no matching constant falls through to the fallback.
                    if (((Number) key(constant)).intValue() == key) {
                        return constant;
                    }
                }
                return fallback;
            }

            // Reflection failures become unchecked, so write and read keep their IOException-only
            // signatures.
            private Object key(Object constant) {
                try {
                    return getKey.invoke(constant);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
