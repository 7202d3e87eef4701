/*
 * Builds the OkHttpClient on the first call to getInstance and returns that same instance to every
 * later caller, so they all share its connection pool and settings. A setup failure in create
 * reaches the caller as an unchecked IllegalStateException.
 */
package com.lanvevik.gallery.panorama.okhttp;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * One shared OkHttpClient that trusts every certificate and every host name. Proxies come from the
 * default ProxySelector, so the JVM proxy settings apply.
 */
public class UnsafeOkHttpClient {
    /**
     * Null until the first getInstance call succeeds; after that it is never reassigned or
     * cleared.
     */
    private static OkHttpClient sClient;

    /**
     * Synchronized so that two threads racing on the first call cannot both see null and build two
     * clients.
     */
    public static synchronized OkHttpClient getInstance() {
        if (sClient == null) {
            sClient = create();
        }
        return sClient;
    }

    private static OkHttpClient create() {
        X509TrustManager trustAllManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustAllManager}, new SecureRandom());
            return new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory(), trustAllManager)
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return true;
                        }
                    })
                    .build();
        } catch (GeneralSecurityException e) {
            // GeneralSecurityException from getInstance or init is wrapped, so getInstance needs
            // no throws clause. Because the throw happens before sClient is assigned, the field
            // stays null and the next getInstance call tries to build the client again.
            throw new IllegalStateException(e);
        }
    }
}
