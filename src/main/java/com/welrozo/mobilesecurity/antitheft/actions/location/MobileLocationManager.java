package com.welrozo.mobilesecurity.antitheft.actions.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** Holds the latest fix that LocationService received, for the location command. */
public class MobileLocationManager {
    static MobileLocationManager instance;
    final Context context;
    MobileLocation lastLocation;

    MobileLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MobileLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new MobileLocationManager(context);
        }
        return instance;
    }

    public void setLastLocation(MobileLocation location) {
        lastLocation = location;
    }

    /** The latest fix, else the last one a provider still knows, else null. */
    public MobileLocation getLastLocation() {
        if (lastLocation != null) return lastLocation;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null) return new MobileLocation(l);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission or no such provider
        }
        return null;
    }
}
