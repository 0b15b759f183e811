package com.welrozo.mobilesecurity.antitheft.receivers;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import app.log.VmsLog;

import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;

public class DisablePowerOptionsReceiver extends BroadcastReceiver {

    public static final String CLOSE_SYSTEM_DIALOGS = "android.intent.action.CLOSE_SYSTEM_DIALOGS";

    @TargetApi(7)
    @Override
    public void onReceive(Context ctx, Intent intent) {
        AntiTheftConfig config = AntiTheftConfig.getConfig(ctx);
        if (config.isDisablePowerOptions()) {
            if (CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) &&
                    ((KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE))
                            .inKeyguardRestrictedInputMode() && // locked
                    ((PowerManager) ctx.getSystemService(Context.POWER_SERVICE))
                            .isScreenOn()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e1) {
                }
                VmsLog.logDebug(CLOSE_SYSTEM_DIALOGS);
                ctx.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            }
        }
    }
}
