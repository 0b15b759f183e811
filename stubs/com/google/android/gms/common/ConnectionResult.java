// Stand-in for com.google.android.gms.common.ConnectionResult (play-services-base). The real
// play-services-base 18.x needs androidx and minSdk 21, so it can not live beside the support
// library 28 and minSdk 16 of this app. Only the members the app and the stand-ins call.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_DISABLED = 3;

    private final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getErrorCode() {
        return statusCode;
    }
}
