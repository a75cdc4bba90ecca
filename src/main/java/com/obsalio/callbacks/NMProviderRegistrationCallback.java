package com.obsalio.callbacks;

/** Answers Obsalio.registerProviderComponent. */
public interface NMProviderRegistrationCallback {
    void onFailure(String reason);

    void onSuccess();

    /** The component replaced one of another provider. */
    void onSuccessBySwitch();
}
