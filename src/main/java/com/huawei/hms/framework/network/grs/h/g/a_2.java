/*
 * Supplies the HTTPS pieces for this package: one shared host name verifier, and an SSL socket
 * factory whose trust comes from a BKS key store. That key store is read from the app's assets
 * under a name made of the brand prefix from GrsApp followed by grs_sp.bks.
 */
package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import crypto.RandomSource;
import securessl.KeyStoreTrustManager;
import securessl.SecureSocketFactory;
import verifier.DefaultHostVerifier;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class a_2 {
    private static final HostnameVerifier a = new DefaultHostVerifier();

    public static HostnameVerifier a() {
        return a;
    }

    public static SSLSocketFactory a(Context context) {
        // A missing asset or a failed key or TLS setup is rethrown as an AssertionError, so this
        // method either returns a factory or throws, and never returns null.
        try {
            InputStream inputStream = context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            KeyStoreTrustManager keyStore = new KeyStoreTrustManager(inputStream);
            return new SecureSocketFactory(keyStore, RandomSource.secureRandom());
        } catch (IOException | KeyManagementException | NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }
}
