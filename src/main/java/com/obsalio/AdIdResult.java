package com.obsalio;

/** Answers an advertising-id lookup with the id, or with the reason there is none. */
public interface AdIdResult {
    void onAdIdReceived(String adId, String error);
}
