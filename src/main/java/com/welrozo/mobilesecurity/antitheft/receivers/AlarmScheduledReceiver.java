package com.welrozo.mobilesecurity.antitheft.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.context.LocaleHelper;

import com.welrozo.mobilesecurity.antitheft.services.ActionsRunnerService;

public class AlarmScheduledReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context = LocaleHelper.wrapSavedLocale(context);
        Intent service = new Intent(context, ActionsRunnerService.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }
}
