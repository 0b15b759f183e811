/*
 * Posts a reminder notification when a protection feature is available but not set up. An
 * "sms_firewall_settings" broadcast notifies when the firewall preference "ca" is off. An
 * "antitheft_config" broadcast notifies when device admin is inactive and both anti-theft numbers
 * are empty. Each case returns early if ConfigLoader reports its feature missing, and every other
 * action is ignored; the notification opens MSActivity with an action for the matching settings
 * screen.
 */
package com.welrozo.mobilesecurity.alrotec;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.config.ConfigLoader;
import app.config.FunctionType;
import app.context.LocaleHelper;
import app.notify.NotificationBuilder;
import app.notify.NotificationHelper;
import app.util2.TrialManager;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.backwardcompatibility.FroyoSupport;
import com.welrozo.mobilesecurity.ui.MSActivity;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent leaves action null, which matches neither string and falls to the final
        // return.
        String action = null;
        NotificationBuilder builder = null;
        int idNotify = 0;
        if (intent != null) {
            action = intent.getAction();
        }

        // Later getString calls read through the context returned by LocaleHelper.wrapSavedLocale,
        // not the one passed in.
        context = LocaleHelper.wrapSavedLocale(context);

        if ("sms_firewall_settings".equals(action)) {
            TrialManager.getLicenseStatus(context);
            boolean onOffFirewall = (boolean) PrefsStore.getValueWithContext("ca", false, context);
            // The preference is read before this check, but a missing feature still returns with
            // no notification.
            if (ConfigLoader.getInstance().isFunctionMissing(FunctionType.FUNC_SMS_FIREWALL)) {
                return;
            }
            // A firewall that is already on needs no reminder, so the receiver returns.
            if (!onOffFirewall) {
                // Each case has its own id, 1000 here and 7000 for anti-theft, which is handed to
                // NotificationHelper.addNotification when posting.
                idNotify = 1000;
                Intent firewall = new Intent(context, MSActivity.class);
                firewall.setAction("com.welrozo.mobilesecurity.ACTION_OPEN_SMS_FIREWALL_SETTINGS");
                // FLAG_ONE_SHOT lets this PendingIntent fire only once; the two cases use
                // different request codes, so their PendingIntents do not share an identity.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 324234, firewall, PendingIntent.FLAG_ONE_SHOT);
                builder = new NotificationBuilder(context);
                builder.builder.setContentText(context.getString(R.string.sms_firewall_notification_settings_off_need_on));
                builder.setTitle(context.getString(R.string.sms_firewall_notification_settings_off_need_on));
                builder.builder.setContentIntent(pendingIntent);
            } else {
                return;
            }
        } else if ("antitheft_config".equals(action)) {
            if (ConfigLoader.getInstance().isFunctionMissing(FunctionType.FUNC_ANTI_THEFT)) {
                return;
            }
            String antiTheftNumber1 = AntiTheftConfig.getConfig(context).getAntiTheftNumber1();
            String antiTheftNumber2 = AntiTheftConfig.getConfig(context).getAntiTheftNumber2();

            FroyoSupport froyo = FroyoSupport.getInstance(context);
            boolean isActiveAdmin = froyo.isAdminActive();

            // Any one of these being set up, an active device admin or either number, is enough to
            // suppress the reminder.
            if (!isActiveAdmin && TextUtils.isEmpty(antiTheftNumber1) && TextUtils.isEmpty(antiTheftNumber2)) {
                idNotify = 7000;
                Intent antitheft = new Intent(context, MSActivity.class);
                antitheft.setAction("com.welrozo.mobilesecurity.ACTION_OPEN_ANTI_THEFT_CONFIGURATION");
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 3242346, antitheft, PendingIntent.FLAG_ONE_SHOT);
                builder = new NotificationBuilder(context);
                builder.builder.setContentText(context.getString(R.string.anti_theft_notification_configure_missing));
                builder.setTitle(context.getString(R.string.anti_theft_notification_configure_missing));
                builder.builder.setContentIntent(pendingIntent);
            } else {
                return;
            }
        } else {
            return;
        }
        // Reached only after one of the two branches built a notification, so builder is non-null
        // here.
        builder.postSilently(NotificationHelper.addNotification(idNotify));
    }
}
