// Stand-in for com.crashlytics.android.core.CrashlyticsPinningInfoProvider (Crashlytics core, which
// no registry serves): hands on the trust store, its password and the pins of the provider it is
// made from, for Fabric's PinningTrustManager.
package com.crashlytics.android.core;

import io.fabric.sdk.android.services.network.PinningInfoProvider;

import java.io.InputStream;

public class CrashlyticsPinningInfoProvider implements PinningInfoProvider {
    private final PinningInfoProvider pinningInfo;

    public CrashlyticsPinningInfoProvider(PinningInfoProvider pinningInfo) {
        this.pinningInfo = pinningInfo;
    }

    @Override
    public InputStream getKeyStoreStream() {
        return pinningInfo.getKeyStoreStream();
    }

    @Override
    public String getKeyStorePassword() {
        return pinningInfo.getKeyStorePassword();
    }

    @Override
    public String[] getPins() {
        return pinningInfo.getPins();
    }
}
