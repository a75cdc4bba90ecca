package com.obsalio;

/** Answers a token request with the token, or with the reason there is none. */
public interface TokenResult {
    void onTokenReceived(String token, String error);
}
