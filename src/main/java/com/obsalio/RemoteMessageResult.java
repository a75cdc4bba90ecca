package com.obsalio;

import android.os.Bundle;

/** Answers the parsing of a provider message with its sender and data, or with an error. */
public interface RemoteMessageResult {
    void onRemoteMessageParsed(String from, Bundle data, String error);
}
