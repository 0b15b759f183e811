package com.welrozo.mobilesecurity.antitheft.backwardcompatibility;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.welrozo.mobilesecurity.antitheft.receivers.MobileDeviceAdmin;

/**
 * Device-admin state of the app (MobileDeviceAdmin), through DevicePolicyManager.
 */
public class FroyoSupport {
    final DevicePolicyManager policyManager;
    final ComponentName admin;

    FroyoSupport(Context context) {
        policyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        admin = new ComponentName(context, MobileDeviceAdmin.class);
    }

    public static FroyoSupport getInstance(Context context) {
        return new FroyoSupport(context);
    }

    public boolean isAdminActive() {
        return policyManager != null && policyManager.isAdminActive(admin);
    }

    public void removeAdminPrivileges() {
        if (isAdminActive()) {
            policyManager.removeActiveAdmin(admin);
        }
    }

    /** Factory reset, for the wipe command (the device-admin policy wipe-data). */
    public void wipeData() {
        if (isAdminActive()) {
            policyManager.wipeData(0);
        }
    }

    /** The system screen that asks the user to make the app a device admin. */
    public Intent getAskForAdminPrivilegesIntent(Context context) {
        return new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
    }
}
