/*
 * Lets connection code query and stop a cloud scan without knowing the handler's concrete class.
 */
package com.welrozo.mobilesecurity.connect;

public interface OnCloudScanHandler {
    boolean isScanning();

    void stopScan();
}
