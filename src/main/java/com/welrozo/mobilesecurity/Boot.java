/*
 * Reacts to a broadcast by starting the app's background work, using startForegroundService on API
 * 26 and later. onReceive first starts the package-receiver service on those versions. Then, with
 * the saved locale applied, it starts only LockService when a lock is set, the device check
 * passes, overlays may be drawn and LockService is not already running; otherwise it runs
 * startServices. startServices launches the scan, file-count and alarm services and starts a scan
 * notification. It also starts BMMService when a stored flag is set and registers with GCM.
 */
package com.welrozo.mobilesecurity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.context.LocaleHelper;
import app.notify.NotificationUtil;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.antimalware.AllFileCountService;
import com.welrozo.mobilesecurity.antimalware.PackageReceiverService;
import com.welrozo.mobilesecurity.antimalware.SuperScanService;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.MobilePermission;
import com.welrozo.mobilesecurity.antitheft.alarmschedule.AlarmService;
import com.welrozo.mobilesecurity.antitheft.bmm.BMMService;
import com.welrozo.mobilesecurity.antitheft.services.LockService;

public class Boot extends BroadcastReceiver {

    public static void startServices(Context context) {
        context.startService(new Intent(context, SuperScanService.class));
        Intent countIntent = new Intent(context, AllFileCountService.class);
        // The action string marks this start as a forced file count for the counting service.
        countIntent.setAction("com.welrozo.mobilesecurity.FORCE_COUNT_FILE");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(countIntent);
        } else {
            context.startService(countIntent);
        }

        NotificationUtil.startScan(false);

        // When unset, the flag defaults to false and the account to an empty string. BMMService
        // starts only when the flag is true.
        boolean syncSms = (boolean) PrefsStore.getValueWithContext("qyq", false, context);
        if (syncSms) {
            String account = (String) PrefsStore.getValueWithContext("qye", "", context);
            BMMService.start(context, account);
        }
        AntiTheftConfig.getConfig(context).registerGCM();
        Intent alarmService = new Intent(context, AlarmService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(alarmService);
        } else {
            context.startService(alarmService);
        }
    }


    public void startPackageReceiverService(Context context) {
        Intent startIntent = new Intent(context, PackageReceiverService.class);

        // A plain startService is tried first. If that throws, a foreground start is tried on API
        // 26 and later, and a second failure is dropped, so this method never throws.
        try {
            context.startService(startIntent);
        } catch (Exception e) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(startIntent);
                }
            } catch (Exception ignored) {
            }

        }

    }

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startPackageReceiverService(context);
        }
        Context localeContext = LocaleHelper.wrapSavedLocale(context);
        // All four conditions must hold. If any fails, including when LockService is already
        // running, the full startServices path runs instead of the lock start.
        if (AntiTheftConfig.getConfig(localeContext).isLockSet() && AntiTheftConfig.getConfig(localeContext).isMarshmallowOrAbove() && MobilePermission.canDrawOverlays(localeContext)
                && !AntiTheftConfig.getConfig(localeContext).isMyServiceRunning(LockService.class)) {
            Intent lockIntent = new Intent(localeContext, LockService.class);
            // The extra sets BOOT_COMPLETE to true on the intent handed to LockService.
            lockIntent.putExtra("BOOT_COMPLETE", true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                localeContext.startForegroundService(lockIntent);
            } else {
                localeContext.startService(lockIntent);
            }
        } else {
            startServices(localeContext);
        }
    }
}
