/*
 * Holds one shared set of TLS settings based on the platform's default certificate store. get
 * creates the single instance on first use, which captures a trust manager and a hostname
 * verifier. create builds a new SSLSocketFactory around that trust manager on each call. A client
 * given both the factory and the trust manager checks certificates the way the platform does.
 */
package com.torvavel.linearflow.okhttp;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLFactoryRepository {
    private static SSLFactoryRepository instance;

    public X509TrustManager systemTrustManager = platformTrustManager();

    public HostnameVerifier defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Passing a null KeyStore loads the system's default trusted certificates. The first X509
     * manager found is returned, and finding none, or failing to initialise, throws
     * IllegalStateException.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    public static SSLFactoryRepository get() {
        if (instance == null) {
            instance = new SSLFactoryRepository();
        }
        return instance;
    }

    private TrustManager[] getTrustManager() {
        return new TrustManager[]{systemTrustManager};
    }

    /**
     * TLS factory backed by systemTrustManager. Pass both to OkHttp together. Returns null if the
     * context cannot be initialised, so callers must check.
     */
    public SSLSocketFactory create() {
        SSLSocketFactory factory = null;
        try {
            // Each call builds a fresh context. Null key managers mean no client certificate is
            // presented.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, this.getTrustManager(), new SecureRandom());
            factory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return factory;
    }

}
