package com.obsalio;

import android.content.Context;

/**
 * A push-provider module. The SDK start finds each module by class name and asks it to register its
 * component.
 */
public interface NMProvider {
    void register(Context context);
}
