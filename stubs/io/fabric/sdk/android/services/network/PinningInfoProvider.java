// Stand-in for io.fabric.sdk.android.services.network.PinningInfoProvider (Fabric, which no
// registry serves; obfuscated d.a.a.a.a.e.*): where a pinned TLS connection gets its trust store
// and the SHA-1 pins (hex) of the public keys it accepts.
package io.fabric.sdk.android.services.network;

import java.io.InputStream;

public interface PinningInfoProvider {
    InputStream getKeyStoreStream();

    String getKeyStorePassword();

    String[] getPins();
}
