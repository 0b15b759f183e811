package com.welrozo.mobilesecurity.antitheft.receivers;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.VmsLog;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;

public class MobileDeviceAdmin extends DeviceAdminReceiver {

    @Override
    public CharSequence onDisableRequested(Context ctx, Intent intent) {
        return ctx.getText(R.string.preferences_admin_enabled_dialog_message).toString();
    }

    @Override
    public void onDisabled(Context ctx, Intent intent) {
        VmsLog.logDebug("onDisabled");
    }

    @Override
    public void onEnabled(Context ctx, Intent intent) {
        VmsLog.logDebug("Device Admin enabled");
    }

    @Override
    public void onPasswordChanged(Context ctx, Intent intent) {
    VmsLog.logDebug("onPasswordChanged");
    }

    @Override
    public void onPasswordFailed(Context ctx, Intent intent) {
        super.onPasswordFailed(ctx, intent);

        VmsLog.logDebug("onPasswordFailed");
        int count = (Integer) PrefsStore.getValueWithContext("gh", 0, ctx);
        count++; // increment value
        if (count >= 3) {
            // Addressed to the receiver: an implicit broadcast does not reach it on API 26+.
            Intent i = new Intent(CommandExecutingSmsReceiver.SMS_LOCAL).setClass(ctx, CommandExecutingSmsReceiver.class);
            i.putExtra("gk", "CHUP");
            ctx.sendBroadcast(i);
        }
        // store new value
        PrefsStore.storeValueWithContext("gh", count, ctx);
    }

    @Override
    public void onPasswordSucceeded(Context ctx, Intent intent) {
      VmsLog.logDebug("onPasswordSucceeded");
      int count = 0;
      AntiTheftConfig.getConfig(ctx);
      // reset count
      PrefsStore.storeValueWithContext("gh", count, ctx);
    }
}
