/*
 * A Gson factory that handles only Date-typed values, writing and reading them as strings in one
 * pattern. The dates use a US locale and the UTC zone, so the text does not depend on the device's
 * settings.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Writes and reads dates in the given pattern, in UTC, whatever the device's locale and zone. */
public final class GsonTypeAdapter implements TypeAdapterFactory {
    private final String pattern;

    public GsonTypeAdapter(String pattern) {
        this.pattern = pattern;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null for any other type lets Gson try its other factories for that type.
        if (!Date.class.isAssignableFrom(type.getRawType())) {
            return null;
        }
        return (TypeAdapter<T>) new TypeAdapter<Date>() {
            @Override
            public void write(JsonWriter out, Date value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    // With GsonProvider's pattern, the epoch instant 0 is written as
                    // "1970-01-01T00:00:00.000+0000".
                    out.value(format().format(value));
                }
            }

            @Override
            public Date read(JsonReader in) throws IOException {
                // JSON null is consumed and read as a null Date, mirroring what write does for
                // null.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                String text = in.nextString();
                try {
                    return format().parse(text);
                } catch (ParseException e) {
                    // Text that does not match the pattern fails the whole read, instead of giving
                    // a null date.
                    throw new IOException("Unreadable date: " + text, e);
                }
            }
        };
    }

    /**
     * SimpleDateFormat holds mutable state, so a new one is made for each write and read rather
     * than shared between threads.
     */
    private SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
