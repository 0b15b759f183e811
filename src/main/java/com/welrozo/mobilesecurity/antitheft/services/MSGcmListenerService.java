/*
 * Handles GCM push messages. The data value is parsed as JSON and the integer cmd picks an action:
 * set a flag and start anti-theft, set flags, re-register GCM, refresh security alerts, show a
 * message notification, or post an SMS-firewall notification and request the SMS log. Unknown
 * codes do nothing. Any failure, such as missing data, invalid JSON or a missing field, is only
 * printed, and the message is dropped.
 */
package com.welrozo.mobilesecurity.antitheft.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import app.context.LocaleHelper;
import app.log.VmsLog;
import app.notify.NotificationBuilder;
import app.notify.NotificationHelper;
import app.util2.PrefsStore;

import com.google.android.gms.gcm.GcmListenerService;
import com.welrozo.mobilesecurity.antispam.GetSmsLogService;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.actions.message.MessageThread;
import com.welrozo.mobilesecurity.security_center.GetSecurityAlertService;
import com.welrozo.mobilesecurity.ui.MSActivity;

import org.json.JSONObject;

public class MSGcmListenerService extends GcmListenerService {

    public static final String TAG = MSGcmListenerService.class.getSimpleName();

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        VmsLog.logDebug("GCM RECEIVED__________");
        // Commands get the context from LocaleHelper.wrapSavedLocale, while cmd 7 builds its
        // intent and notification from the service itself.
        Context ctx = LocaleHelper.wrapSavedLocale(MSGcmListenerService.this);

        // This is null when the push has no data key; building the JSONObject then fails and the
        // catch drops the message.
        final String msgData = data.getString("data");

        try
        {
            JSONObject jo = new JSONObject(msgData);
            // Dispatch on the command code sent by the server
            int cmd = jo.getInt("cmd");
            if (cmd == 2) {
                // jb, jc and jd are boolean flags in PrefsStore. MSGcmRegistrationIntentService
                // sets jd back to false once the server answers a registration.
                PrefsStore.storeValueWithContext("jb", true, ctx);
            } else if (cmd == 1) {
                PrefsStore.storeValueWithContext("jc", true, ctx);
                // Passes the full raw JSON string, not the parsed object.
                AntiTheftController.startAntiTheft(ctx, msgData);
            } else if (cmd == 3) {
                PrefsStore.storeValueWithContext("jd", true, ctx);
                AntiTheftConfig atConfig = AntiTheftConfig.getConfig(ctx);
                atConfig.registerGCM();

            } else if(cmd == 8) {
                // Reads message and topic from the JSON. A missing key throws, and no notification
                // is shown.
                MessageThread.showNotification(ctx,jo.getString("message"),jo.getString("topic"));
            }else if(cmd == 5) {
                // Same handling as cmd 3.
                PrefsStore.storeValueWithContext("jd", true, ctx);
                AntiTheftConfig atConfig = AntiTheftConfig.getConfig(ctx);
                atConfig.registerGCM();
            }  else if(cmd == 6) {
                GetSecurityAlertService.startAlertUpdate(ctx, false);
            } else if(cmd == 7) {
                // Unlike cmd 8, the text comes from the push Bundle's message key, not from the
                // JSON.
                String message = data.getString("message");
                int notID = NotificationHelper.addNotification(1000);

                Intent notiIntent = new Intent(this, MSActivity.class);
                notiIntent.setAction("com.welrozo.mobilesecurity.ACTION_OPEN_HISTORY_SMS_FIREWALL");
                notiIntent.putExtra("qwq",notID);
                // PendingIntents that differ only in extras count as equal, so a fixed request
                // code with FLAG_UPDATE_CURRENT would overwrite the qwq id of an earlier
                // notification. The millisecond clock cast to int gives each one its own code.
                PendingIntent cIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), notiIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationBuilder mNotificationBuilder = new NotificationBuilder(this);
                mNotificationBuilder.builder.setContentIntent(cIntent);
                mNotificationBuilder.builder.setContentTitle(message);
                mNotificationBuilder.builder.setContentText(message);
                mNotificationBuilder.wakeTimeout = 300;
                long[] pattern = {1000, 1000, 1000, 1000, 1000};
                Uri notiSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                mNotificationBuilder.setTitle(message);
                mNotificationBuilder.builder.setSound(notiSound);
                mNotificationBuilder.setVibrate(pattern);
                mNotificationBuilder.setOngoingExclusive(false);
                mNotificationBuilder.postSilently(notID);

                // The SMS log is requested only after the notification has been posted.
                GetSmsLogService.requestSmsLog(this, true);

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
