// Stand-in for io.fabric.sdk.android.services.network.PinningTrustManager (Fabric, which no
// registry serves; obfuscated d.a.a.a.a.e.PinningTrustManager). A server chain is accepted only when
// it leads to a root in the SystemKeyStore and one of its certificates has a public key whose SHA-1
// (hex) is among the provider's pins. Client certificates are never trusted.
package io.fabric.sdk.android.services.network;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PinningTrustManager implements X509TrustManager {
    private final X509TrustManager systemTrust;
    private final List<String> pins;

    public PinningTrustManager(SystemKeyStore keyStore, PinningInfoProvider pinningInfo) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore.trustStore);
            X509TrustManager found = null;
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    found = (X509TrustManager) tm;
                }
            }
            systemTrust = found;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        pins = Arrays.asList(pinningInfo.getPins());
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        throw new CertificateException("Client certificates not supported!");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrust.checkServerTrusted(chain, authType);
        for (X509Certificate cert : chain) {
            if (pins.contains(publicKeySha1(cert))) {
                return;
            }
        }
        throw new CertificateException("No valid pins found in chain!");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    private static String publicKeySha1(X509Certificate cert) throws CertificateException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA1").digest(cert.getPublicKey().getEncoded())) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new CertificateException(e);
        }
    }
}
