/*
 * Wraps the platform's default X.509 trust manager and forwards each check to it unchanged, so a
 * chain passes only when the system store accepts it.
 */
package app.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks certificates against the system's trusted authorities; MqttManager2 uses it for the
 * broker's TLS port 8883.
 */
public class CertTrustManager implements X509TrustManager {

    private final X509TrustManager system;

    public CertTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform's default trusted authorities.
        factory.init((KeyStore) null);
        // The cast takes the first manager as the X.509 one; an unavailable algorithm or store
        // throws from the constructor.
        system = (X509TrustManager) factory.getTrustManagers()[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        system.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        system.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return system.getAcceptedIssuers();
    }
}
