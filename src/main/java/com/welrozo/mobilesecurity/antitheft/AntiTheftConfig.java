package com.welrozo.mobilesecurity.antitheft;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.welrozo.mobilesecurity.antitheft.services.MSGcmRegistrationIntentService;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;

import java.util.HashMap;

import app.util2.PrefsStore;

/**
 * Anti-theft settings and state of this device, kept in the default preferences: the two trusted
 * numbers (ge, gf, filled from the login profile), the session token (ie) and the state that the
 * commands change (lock, missing, report interval, alert).
 */
public class AntiTheftConfig {
    /** A login to the anti-theft settings stays valid this long. */
    static final long LOGIN_TIMEOUT = 5 * 60 * 1000L;

    final Context context;

    AntiTheftConfig(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AntiTheftConfig getConfig(Context context) {
        return new AntiTheftConfig(context);
    }

    <T> T get(String key, Object def) {
        return PrefsStore.getValueWithContext(key, def, context);
    }

    void put(String key, Object value) {
        PrefsStore.storeValueWithContext(key, value, context);
    }

    public String getAntiTheftNumber1() {
        return get("ge", "");
    }

    public String getAntiTheftNumber2() {
        return get("gf", "");
    }

    public void setAntiTheftNumber1(String number) {
        put("ge", number == null ? "" : number);
    }

    public void setAntiTheftNumber2(String number) {
        put("gf", number == null ? "" : number);
    }

    public boolean isAntiTheftActive() {
        return get("at_active", false);
    }

    public void setAntiTheftActive(boolean active) {
        put("at_active", active);
    }

    /** Set by the server's "report" command; a periodic report runs while it holds. */
    public boolean isMissing() {
        return get("at_missing", false);
    }

    public String getIntervalReport() {
        return get("at_interval_report", "");
    }

    /** The server's "report" command marks the phone missing, with the report interval in minutes. */
    public void setMissing(boolean missing, String intervalReport) {
        put("at_missing", missing);
        put("at_interval_report", intervalReport);
    }

    public boolean isDisablePowerOptions() {
        return isLockSet();
    }

    public boolean isAskLocationEnable() {
        return get("at_ask_location", true);
    }

    public String getUnlockPass() {
        return get("at_unlock_pass", "");
    }

    public void setUnlockPass(String pass) {
        put("at_unlock_pass", pass);
    }

    public void deleteUnlockPass() {
        put("at_unlock_pass", "");
    }

    public boolean isLockSet() {
        return get("at_lock", false);
    }

    public void setLock(boolean lock) {
        put("at_lock", lock);
    }

    public void setNextAlert(boolean next) {
        put("at_next_alert", next);
    }

    public boolean isLoginTimeOut() {
        long last = get("at_last_login", 0L);
        long now = System.currentTimeMillis();
        return now < last || now - last > LOGIN_TIMEOUT;
    }

    public void setLastTimeLogin() {
        put("at_last_login", System.currentTimeMillis());
    }

    public String getUserAuthenToken() {
        return get("ie", "");
    }

    /** The command server knows the device by its account number, token and IMEI. */
    public void setAuthenInfo(HashMap<String, String> param) {
        param.put("number", (String) get("ha", ""));
        param.put("token", getUserAuthenToken());
        param.put("imei", MSTelephony.getImei(context));
    }

    /** Asks for a push token (MSGcmRegistrationIntentService uploads it) unless one was sent. */
    public void registerGCM() {
        if (!(Boolean) get("sentTokenToServer", false) || (Boolean) get("jd", false)) {
            try {
                context.startService(new Intent(context, MSGcmRegistrationIntentService.class));
            } catch (IllegalStateException e) {
                // Not allowed from the background on O+; the next start of the app retries.
            }
        }
    }

    public void setNotificationId(String token) {
        put("at_push_token", token);
    }

    public void setSimSerialNumber() {
        put("at_sim_serial", MSTelephony.getSimSerial(context));
    }

    public int getVMSVersionCode() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /** Permissions the user granted for the anti-theft actions, as PermissionFragment records them. */
    public void setCanAccessCamara(boolean can) { put("at_perm_camera", can); }
    public void setCanAccessFineLocation(boolean can) { put("at_perm_fine_location", can); }
    public void setCanAccessCoarseLocation(boolean can) { put("at_perm_coarse_location", can); }
    public void setCanAccessReadPhoneState(boolean can) { put("at_perm_phone_state", can); }
    public void setCanAccessExternalStorage(boolean can) { put("at_perm_storage", can); }
    public void setCanAccessContact(boolean can) { put("at_perm_contact", can); }
    public void setCanAccessSms(boolean can) { put("at_perm_sms", can); }
    public void setCanAccessRecord(boolean can) { put("at_perm_record", can); }

    public boolean isAskDeviceAdminEnable() {
        return get("at_ask_device_admin", true);
    }

    public void setAskDeviceAdminEnable(boolean ask) {
        put("at_ask_device_admin", ask);
    }

    public void setRegisterC2dm(boolean registered) {
        put("sentTokenToServer", registered);
    }
}
