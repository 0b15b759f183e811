// Stand-in for io.fabric.sdk.android.services.network.SystemKeyStore (Fabric, which no registry
// serves; obfuscated d.a.a.a.a.e.SystemKeyStore): the trusted root certificates, loaded from a key
// store stream of the platform's default type (BKS on Android) with its password.
package io.fabric.sdk.android.services.network;

import java.io.InputStream;
import java.security.KeyStore;

public class SystemKeyStore {
    final KeyStore trustStore;

    public SystemKeyStore(InputStream keyStoreStream, String password) {
        try {
            trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            try {
                trustStore.load(keyStoreStream, password == null ? null : password.toCharArray());
            } finally {
                keyStoreStream.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
