/*
 * Stand-in for the push provider's instance id (its services are not served here). It issues one
 * push token per app id on this device and keeps it, as the provider would.
 */
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public final class HmsInstanceId {
    private final SharedPreferences tokens;

    private HmsInstanceId(Context context) {
        tokens = context.getApplicationContext().getSharedPreferences("push_provider_tokens", Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /** The token of the app id for the scope; an app id that is missing is refused. */
    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException(907135000, "app id is missing");
        }
        String key = appId + "/" + scope;
        String token = tokens.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            tokens.edit().putString(key, token).apply();
        }
        return token;
    }
}
