/*
 * Trust factory for the client's TLS that pins server public keys against nettyCerts in the loaded
 * config. With a non-empty list, every certificate in the presented chain must have a public key
 * whose uppercase hex form is in the list. With an empty list, the check falls back to the
 * platform's default trust manager. Init parameters are ignored, and the factory always hands out
 * the same static trust manager.
 */
package com.welrozo.mobilesecurity.connect.nettyv4;

import app.config.ConfigLoader;
import app.crypto.HashUtils;
import app.log.TaggedLogger;

import common.text.StringUtils;

import io.netty.handler.ssl.util.SimpleTrustManagerFactory;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.jboss.netty.util.internal.EmptyArrays;

public class MSTrustManager extends SimpleTrustManagerFactory {

    public static TaggedLogger logger = new TaggedLogger("NETWORK", "MSTrustManager");

    /**
     * Passed to SslContextBuilder.trustManager in MSNettyRequest.
     */
    public static final MSTrustManager INSTANCE = new MSTrustManager();

    /**
     * The single trust manager that engineGetTrustManagers returns.
     */
    public static final TrustManager tm  = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
            // Client certificates are accepted after logging. An empty array makes index 0 throw
            // ArrayIndexOutOfBoundsException.
            logger.info(StringUtils.newBuilder("Accepting a client certificate: ").append(x509Certificates[0].getSubjectDN()).toString());
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            // Every certificate is checked, not just the leaf. Example: a chain of leaf and
            // intermediate passes only if both keys are in the list.
            for (X509Certificate cert : x509Certificates) {
                // The hex of the encoded public key is uppercased for the lookup. contains
                // compares exact strings, so list entries must be stored as uppercase hex.
                String key = HashUtils.toHex(cert.getPublicKey().getEncoded());
                logger.info("publickey %s ", key);
                logger.info("IssuerDN %s ", cert.getIssuerDN().getName());
                logger.info("SubjectDN %s ", cert.getSubjectDN().getName());
                // Reject keys missing from the configured pin list, when one is set
                if ((ConfigLoader.getInstance().getConfig().nettyCerts.size() > 0) && (!ConfigLoader.getInstance().getConfig().nettyCerts.contains(key.toUpperCase()))) {
                    logger.info("exception_publickey %s ", key);
                    throw new CertificateException();
                }
            }
            // Without a pin list, rely on the platform's default chain validation
            if (ConfigLoader.getInstance().getConfig().nettyCerts.size() == 0) {
                defaultTrustManager().checkServerTrusted(x509Certificates, s);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // An empty array offers no list of accepted issuers.
            return EmptyArrays.EMPTY_X509_CERTIFICATES;
        }
    };

    public MSTrustManager() {
        super("");
    }

    /**
     * Built on each call. A null KeyStore makes the factory use the platform's default trusted
     * certificates, and the first X509TrustManager found is returned. Any failure becomes a
     * CertificateException, which fails the handshake.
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
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available");
    }

    @Override
    public TrustManager[] engineGetTrustManagers() {
        // A new array on every call, always holding the same tm.
        return new TrustManager[] { tm };
    }

    @Override
    public void engineInit(KeyStore keyStore) {
        // Unused
    }

    @Override
    public void engineInit(ManagerFactoryParameters managerFactoryParameters) {

    }
}
