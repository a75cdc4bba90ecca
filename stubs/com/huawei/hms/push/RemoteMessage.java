/*
 * Stand-in for the push provider's message (its services are not served here): the sender and the
 * data map, which the provider also hands over as a JSON string.
 */
package com.huawei.hms.push;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data != null ? new LinkedHashMap<>(data) : null;
    }

    public String getFrom() {
        return from;
    }

    /** The data as a JSON object string; null when the message has none. */
    public String getData() {
        return data != null ? new Gson().toJson(data) : null;
    }

    public Map<String, String> getDataOfMap() {
        return data != null ? Collections.unmodifiableMap(data) : Collections.emptyMap();
    }
}
