/*
 * Keeps a running best device location from the GPS and network providers and publishes it to
 * MobileLocationManager. onCreate registers two listeners, but only when location permission is
 * held and each provider exists and is turned on. Both listeners send every fix to setNewLocation,
 * which decides whether the fix replaces the stored one. Clients in the same process bind through
 * LocalBinder and read the stored fix with getLastRegisteredLocation. onDestroy removes both
 * listeners.
 */
package com.welrozo.mobilesecurity.antitheft.services;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

import app.log.VmsLog;

import com.welrozo.mobilesecurity.antimalware.PackageReceiverService;
import com.welrozo.mobilesecurity.antitheft.actions.location.MobileLocation;
import com.welrozo.mobilesecurity.antitheft.actions.location.MobileLocationManager;

public class LocationService extends Service
{

    public LocationManager androidLocationManager;
    /**
     * Holds the best fix so far under the rules in setNewLocation. It is null until the first
     * callback, so getLastRegisteredLocation can return null.
     */
    public Location lastRegisteredLocation;
    /**
     * Every onBind returns this. A client casts it to LocalBinder and calls getService to reach
     * this instance directly, which works only inside the same process.
     */
    public final IBinder mBinder = new LocalBinder();

    /**
     * Registered with a 60 000 ms minimum interval and a 20 m minimum distance. Only
     * onLocationChanged changes state; the other callbacks just log.
     */
    public LocationListener gpsLocationListener = new LocationListener()
    {

        @Override
        public void onLocationChanged(Location location)
        {
            setNewLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider)
        {
            VmsLog.logDebugWithTag("LocationService","GPS Location Provider has been disabled: " + provider);
        }
        @Override
        public void onProviderEnabled(String provider)
        {
            VmsLog.logDebugWithTag("LocationService","GPS Location Provider has been enabled: "+provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {
            // Any status other than the two named constants is logged as Available.
            VmsLog.logDebugWithTag("LocationService","GPS Location provider status has changed: " +
                    (status == LocationProvider.OUT_OF_SERVICE ? "Out of service" :
                            (status == LocationProvider.TEMPORARILY_UNAVAILABLE ?
                                    "Temporarily Unavailable" : "Available")));
        }
    };

    /**
     * Registered with a 15 000 ms interval and a 20 m distance. It shares setNewLocation with the
     * GPS listener, so fixes from both providers compete for the same stored fix.
     */
    public LocationListener networkLocationListener = new LocationListener()
    {

        @Override
        public void onLocationChanged(Location location)
        {
            setNewLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider)
        {
            VmsLog.logDebugWithTag("LocationService","Network Location Provider has been disabled: " + provider);
        }

        @Override
        public void onProviderEnabled(String provider)
        {
            VmsLog.logDebugWithTag("LocationService","Network Location Provider has been enabled: " + provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {
            VmsLog.logDebugWithTag("LocationService","Network Location provider status has changed: " +
                    (status == LocationProvider.OUT_OF_SERVICE ? "Out of service" :
                            (status == LocationProvider.TEMPORARILY_UNAVAILABLE ?
                                    "Temporarily Unavailable" : "Available")));
        }
    };

    /**
     * Both listeners are registered from onCreate, which runs on the main thread, so their
     * callbacks arrive on the main looper and this method is never entered concurrently.
     */
    private void setNewLocation(Location location)
    {
        VmsLog.logDebugWithTag("LocationService",location.getProvider() + " Provider found - Accuracy: " + location.getAccuracy());

        if (lastRegisteredLocation == null)
        {
            lastRegisteredLocation = location;
        }
        else
        {
            // A new fix wins if it is more than 30 s newer or has a smaller accuracy radius. For
            // example, with a stored fix at t=100000 and accuracy 50: a fix at t=120000 with
            // accuracy 30 wins on accuracy; one at t=120000 with accuracy 80 loses (20000 ≤
            // 30000); one at t=140000 with accuracy 80 wins on time.
            if (location.getTime() - lastRegisteredLocation.getTime() > 30000 ||
                    (location.hasAccuracy() && (location.getAccuracy() < lastRegisteredLocation.getAccuracy())))
            {
                lastRegisteredLocation = location;
            }
        }
        // This runs on every callback, even when the new fix was rejected, so the manager receives
        // the kept fix again in a fresh MobileLocation.
        MobileLocationManager.getInstance(getApplicationContext()).setLastLocation(new MobileLocation(lastRegisteredLocation));
    }
    public Location getLastRegisteredLocation()
    {
        return lastRegisteredLocation;
    }
    @Override
    public IBinder onBind(Intent intent)
    {
        return mBinder;
    }

    public class LocalBinder extends Binder
    {
        public LocationService getService()
        {
            return LocationService.this;
        }
    }

    @Override
    public void onCreate() {
        VmsLog.logDebug("LocationService started...");
        androidLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // Below API 23 permissions are granted at install, so the runtime check is skipped. If
        // neither fine nor coarse permission is held, nothing is registered and the service stays
        // idle until it is created again.
        if (Build.VERSION.SDK_INT >= 23 &&
                ContextCompat.checkSelfPermission(LocationService.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(LocationService.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            VmsLog.logDebug("Permission LocationService ACCESS_FINE_LOCATION");
        } else {
            // GPS start
            LocationProvider locationProvider = androidLocationManager.getProvider(LocationManager.GPS_PROVIDER);
            // A provider that is missing or turned off at this moment is never registered later,
            // because onProviderEnabled only logs.
            if (locationProvider != null && androidLocationManager.isProviderEnabled(locationProvider.getName())) {
                androidLocationManager.requestLocationUpdates(locationProvider.getName(), 1*60*1000, 20, gpsLocationListener);
                VmsLog.logDebug("GPS Location provider has been started.");
            }

            // NETWORK PROVIDER start
            locationProvider = androidLocationManager.getProvider(LocationManager.NETWORK_PROVIDER);
            if (locationProvider != null && androidLocationManager.isProviderEnabled(locationProvider.getName())) {
                androidLocationManager.requestLocationUpdates(locationProvider.getName(), 15*1000, 20, networkLocationListener);
                VmsLog.logDebug("NETWORK Location provider has been started.");
            }
        }
    }

    @Override
    public void onDestroy() {
        if(androidLocationManager != null) {
            // Repeats the onCreate permission test, so the listeners are removed only while
            // permission is still held.
            if(Build.VERSION.SDK_INT >= 23 &&
                    (ContextCompat.checkSelfPermission(LocationService.this, Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(LocationService.this, Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED)) {
            } else {
                androidLocationManager.removeUpdates(gpsLocationListener);
                androidLocationManager.removeUpdates(networkLocationListener);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // From Android 8.0, each start hands this service to
        // PackageReceiverService.startForegroundNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageReceiverService.startForegroundNotification(getApplicationContext(), this);
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
