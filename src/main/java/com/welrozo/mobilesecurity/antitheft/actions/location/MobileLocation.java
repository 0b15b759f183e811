package com.welrozo.mobilesecurity.antitheft.actions.location;

import android.location.Location;

/** One position fix. */
public class MobileLocation {
    public final double latitude, longitude;
    public final float accuracy;
    public final long time;

    public MobileLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        accuracy = location.getAccuracy();
        time = location.getTime();
    }

    @Override
    public String toString() {
        return latitude + "," + longitude + " (+-" + Math.round(accuracy) + " m)";
    }
}
