/*
 * Handles connectivity broadcasts and returns at once unless Wi-Fi or mobile data is connected. On
 * each connected call it restarts BMMService via restartAsKilled, re-registers GCM and notifies
 * NetworkTasks. It then limits cloud scans and analytics uploads to at most once every 20 minutes,
 * using a timestamp stored under de.
 */
package com.welrozo.mobilesecurity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util2.AppUtils;
import app.context.LocaleHelper;
import app.network.NetworkTasks;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.analytic.AnalyticUploaderService;
import com.welrozo.mobilesecurity.antimalware.CloudScanService;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.bmm.BMMService;

import java.util.Calendar;

public class NetworkListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Context localeContext = LocaleHelper.wrapSavedLocale(context);
        if (!AppUtils.isWifiOrMobileConnected(localeContext))
            return;
        long lastUpload = (long) PrefsStore.getValueWithContext("de", 0L, localeContext);
        BMMService.restartAsKilled(localeContext);
        AntiTheftConfig.getConfig(localeContext).registerGCM();
        // Math.abs also covers a stored time later than now, for example after a clock change;
        // 1200000 ms is 20 minutes.
        long diff = Math.abs(Calendar.getInstance().getTimeInMillis() - lastUpload);
        NetworkTasks.onConnected();
        // skip if the last run was less than 20 minutes ago
        if (diff < 1200000L) {
            return;
        }
        // The new timestamp is saved before the services start, so a second broadcast within 20
        // minutes returns early.
        diff = Calendar.getInstance().getTimeInMillis();
        PrefsStore.storeValueWithContext("de", diff, localeContext);

        CloudScanService.start(localeContext);
        AnalyticUploaderService.start(localeContext);
    }
}
