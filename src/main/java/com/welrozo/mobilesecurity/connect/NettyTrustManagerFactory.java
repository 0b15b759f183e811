/*
 * Supplies the trust manager that Netty's client SSL context uses to judge the server's
 * certificate chain. The init methods ignore their input, and the factory always hands out the one
 * shared manager in tm. When the loaded config holds a non-empty certs list, the public key of
 * every certificate in the chain, in hex, must be in that list. Otherwise the chain goes to the
 * platform's default X509 trust manager, which platformTrustManager builds afresh for each check.
 */
package com.welrozo.mobilesecurity.connect;

import app.config.ConfigLoader;
import app.crypto.HashUtils;
import app.log.TaggedLogger;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.jboss.netty.handler.ssl.util.SimpleTrustManagerFactory;
import org.jboss.netty.util.internal.EmptyArrays;

public class NettyTrustManagerFactory extends SimpleTrustManagerFactory {
    public static TaggedLogger logger = new TaggedLogger("NETWORK", "NettyTrustManagerFactory");
    public static final NettyTrustManagerFactory INSTANCE = new NettyTrustManagerFactory();
    /**
     * Shared by every SSL context built from INSTANCE. It keeps no state and rereads the config on
     * each call, so a change to the certs list applies to the next check.
     */
    public static final TrustManager tm = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {

            // Only logs the subject of the first certificate and throws nothing; because it reads
            // chain[0], an empty chain ends in an array index exception.
            logger.info("Accepting a client certificate: " + chain[0].getSubjectDN());
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // When pinned keys are configured, every certificate's public key must be among them.
            for (X509Certificate cer : chain) {
                // Hex of the whole encoded public key (the X.509 SubjectPublicKeyInfo form), not a
                // hash of it; this string is the one compared with the pinned list.
                String publicKey = HashUtils.toHex(cer.getPublicKey().getEncoded());
                logger.info("publickey %s ", publicKey);
                logger.info("IssuerDN %s ", cer.getIssuerDN().getName());
                logger.info("SubjectDN %s ", cer.getSubjectDN().getName());
                if (ConfigLoader.getInstance().getConfig().certs.size() > 0) {
                    // The lookup uppercases the hex, so entries in certs must be uppercase to
                    // match. Intermediates and the root are checked too: for a two-certificate
                    // chain both keys must be listed, and the first miss throws.
                    if (!ConfigLoader.getInstance().getConfig().certs.contains(publicKey.toUpperCase())) {
                        logger.info("exception_publickey %s ", publicKey);
                        throw new CertificateException();
                    }
                }

            }

            // Without pinned keys, the chain must be trusted by the platform's default trust store.
            if (ConfigLoader.getInstance().getConfig().certs.size() == 0) {
                platformTrustManager().checkServerTrusted(chain, authType);
            }

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return EmptyArrays.EMPTY_X509_CERTIFICATES;
        }
    };


    public NettyTrustManagerFactory() {
        super("");
    }

    /**
     * Builds a default-algorithm TrustManagerFactory initialised with a null KeyStore, which
     * selects the platform's default trust store, and returns its first X509TrustManager. Setup
     * failures are rethrown as CertificateException, so the handshake fails the same way as it
     * does for an untrusted chain.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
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
        throw new CertificateException("No X509TrustManager available");
    }

    /**
     * Both init methods do nothing: the trust decision comes from the config and the platform
     * store at check time, not from the KeyStore or parameters passed in.
     */
    @Override
    public void engineInit(KeyStore keyStore) {
    }

    @Override
    public void engineInit(ManagerFactoryParameters managerFactoryParameters) {
    }

    @Override
    public TrustManager[] engineGetTrustManagers() {
        return new TrustManager[]{tm};
    }
}
