// Stand-in for com.google.android.gms.common.GooglePlayServicesRepairableException
// (play-services-basement; the real 18.x needs androidx and minSdk 21, see ConnectionResult).
// Thrown when Play services are present but switched off, which the user can repair.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(int connectionStatusCode, String msg) {
        super(msg + " (status " + connectionStatusCode + ")");
    }
}
