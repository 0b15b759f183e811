/*
 * Static helpers that ask whether this app holds given Android permissions, mostly through
 * ContextCompat.checkSelfPermission, and that log most answers under TAG. Overlay drawing is
 * handled separately because on API 23 and above it is a setting the user switches, not a runtime
 * grant. getDeniedPermissions walks INIT_PERMS through isGrant and returns the ones not held.
 */
package com.welrozo.mobilesecurity.antitheft;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import app.log.VmsLog;

import java.util.ArrayList;

public class MobilePermission {

    public static final String TAG = "MobilePermission";
    /**
     * Fixed list checked by getDeniedPermissions, in this order. INTERNET, ACCESS_NETWORK_STATE
     * and ACCESS_WIFI_STATE are normal permissions that Android grants at install when declared in
     * the manifest, so they are reported as denied only if undeclared.
     */
    public static final String[] INIT_PERMS = {
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET
    };

    /**
     * Each check compares against PERMISSION_GRANTED. Below API 23, checkSelfPermission reports a
     * permission as granted whenever it is declared in the manifest, so these checks return true
     * there for declared permissions.
     */
    public static boolean canAccessCamera(Context context) {

        boolean canAccess = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
        VmsLog.logDebugWithTag(TAG, "canAccessCamera " + canAccess);
        return canAccess;
    }

    public static boolean canAccessFineLocation(Context context) {

        boolean canAccess = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        VmsLog.logDebugWithTag(TAG, "canAccessFineLocation " + canAccess);
        return canAccess;
    }

    public static boolean canAccessCoarseLocation(Context context) {

        boolean canAccess =  ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        VmsLog.logDebugWithTag(TAG, "canAccessCoarseLocation " + canAccess);
        return canAccess;
    }

    public static boolean canAccessReadPhoneState(Context context) {

        boolean canAccess = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        VmsLog.logDebugWithTag(TAG, "canAccessReadPhoneState " + canAccess);
        return canAccess;
    }

    /**
     * READ_CALL_LOG was added in API 16, so the annotation marks this method as relying on that
     * level.
     */
    @TargetApi(16)
    public static boolean canAccessReadCallLog(Context context) {

        boolean canAccess = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED;
        VmsLog.logDebugWithTag(TAG, "canAccessReadCallLog " + canAccess);
        return canAccess;
    }

    public static boolean canAccessReadSms(Context context) {

        boolean canAccess =  ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED;
        VmsLog.logDebugWithTag(TAG, "canAccessReadSms " + canAccess);
        return canAccess;
    }

    public static boolean canAccessReceiveSms(Context context) {

        boolean canAccess =   ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED;
        VmsLog.logDebugWithTag(TAG, "canAccessReceiveSms " + canAccess);
        return canAccess;
    }

    @TargetApi(16)
    public static boolean canAccessReadExternalStorage(Context context) {

        boolean canAccess = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        VmsLog.logDebugWithTag(TAG, "canAccessReadExternalStorage " + canAccess);
        return canAccess;
    }

    public static boolean canAccessRecord(Context context) {

        boolean canAccess =  ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        VmsLog.logDebugWithTag(TAG, "canAccessRecord " + canAccess);
        return canAccess;
    }

    /**
     * Unlike the checks above, this method and canAccessReadContact return without logging.
     */
    public static boolean canAccessWriteContact(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canAccessReadContact(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canSystemAlertWindown(Context context) {

        // From API 23 the overlay right is toggled in system settings and is not reported by
        // checkSelfPermission, so Settings.canDrawOverlays is asked instead; on older versions the
        // manifest grant is checked.
        boolean canAccess = Build.VERSION.SDK_INT >= 23 ? Settings.canDrawOverlays(context)
                : ContextCompat.checkSelfPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED;
        VmsLog.logDebugWithTag(TAG, "canSystemAlertWindown " + canAccess);
        return canAccess;
    }

    public static boolean canDrawOverlays(Context context) {

        // Below API 23 this returns true without any check, whereas canSystemAlertWindown checks
        // the manifest grant there.
        boolean canAccess = Build.VERSION.SDK_INT >= 23 ?  Settings.canDrawOverlays(context) : true;
        VmsLog.logDebugWithTag(TAG, "canDrawOverlays " + canAccess);
        return canAccess;
    }

    /**
     * Returns a new list that is empty when every entry of INIT_PERMS is held. Denied names appear
     * in INIT_PERMS order, without duplicates, since the array has none.
     */
    public static ArrayList<String> getDeniedPermissions(Activity activity) {

        ArrayList<String> deniedPermissions = new ArrayList<>();
        for(String item : INIT_PERMS) {
            if (!isGrant(activity, item)) {
                // permission not granted
                deniedPermissions.add(item);
            }
        }
        return deniedPermissions;
    }

    /**
     * Works with any Context; getDeniedPermissions passes its Activity here.
     */
    public static boolean isGrant(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED ;
    }
}
