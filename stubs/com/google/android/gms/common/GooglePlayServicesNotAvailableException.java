// Stand-in for com.google.android.gms.common.GooglePlayServicesNotAvailableException
// (play-services-basement; the real 18.x needs androidx and minSdk 21, see ConnectionResult).
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
