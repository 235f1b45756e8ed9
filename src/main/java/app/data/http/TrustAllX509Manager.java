/*
 * Exposes one shared X509TrustManager that hands each check to the first X509TrustManager produced
 * by a TrustManagerFactory. That factory uses the default algorithm and is initialised with a null
 * KeyStore, which selects the system trust store. A failed lookup surfaces as a
 * CertificateException from the check methods, while getAcceptedIssuers returns an empty array
 * instead.
 */
package app.data.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Checks certificate chains with the platform's default trust manager
public final class TrustAllX509Manager implements X509TrustManager {

    public final static app.data.http.TrustAllX509Manager INSTANCE;

    static {
        TrustAllX509Manager manager = new TrustAllX509Manager();
        INSTANCE = manager;
    }

    /**
     * Builds a new factory on every call, so each check repeats the lookup; nothing is cached
     * between calls.
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Wraps algorithm and keystore errors so that callers see only the
            // CertificateException the check methods declare.
            throw new CertificateException(e);
        }
        // Reached when the factory returns no X509TrustManager at all.
        throw new CertificateException("No default X509TrustManager");
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        try {
            return defaultTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            // getAcceptedIssuers cannot throw a checked exception, so a failed lookup is reported
            // as having no accepted issuers.
            return new X509Certificate[0];
        }
    }

}
