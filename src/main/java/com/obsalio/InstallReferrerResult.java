package com.obsalio;

import java.util.HashMap;

/** Answers an install-referrer lookup with its parameters, or with the reason there are none. */
public interface InstallReferrerResult {
    void onInstallReferrerReceived(HashMap<String, String> params, String error);
}
