/*
 * Exposes the platform's hostname check as one shared HostnameVerifier and returns false straight
 * away for a null host or session, without passing them on.
 */
package app.data.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

// Checks host names with the platform's default verifier
public final class TrustAllHostnameVerifier implements HostnameVerifier {

    public final static app.data.http.TrustAllHostnameVerifier INSTANCE;

    static {
        TrustAllHostnameVerifier verifier = new TrustAllHostnameVerifier();
        INSTANCE = verifier;
    }

    @Override
    public final boolean verify(String host, SSLSession session) {
        if (host == null || session == null) {
            return false;
        }
        // The default verifier is fetched on every call, so a later
        // HttpsURLConnection.setDefaultHostnameVerifier changes the result.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }

}
