package com.welrozo.mobilesecurity.antitheft.actions.sms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.SmsManager;

import java.util.ArrayList;

import app.log.VmsLog;

public class SMSUtil {
    /**
     * Sends the text (in parts when long). The sent and delivered reports come back as
     * ANTI_THEFT_SMS_SENT / ANTI_THEFT_SMS_DELIVERED with extras NUMBER and TYPE.
     */
    public static void sendSMS(Context context, String number, String text, int type) {
        if (number == null || text == null) return;
        try {
            int flags = (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT;
            int requestCode = (number + "|" + type).hashCode();
            // For the app's own receivers only (MSApplication registers them).
            Intent sent = new Intent("ANTI_THEFT_SMS_SENT").setPackage(context.getPackageName()).putExtra("NUMBER", number).putExtra("TYPE", type);
            Intent delivered = new Intent("ANTI_THEFT_SMS_DELIVERED").setPackage(context.getPackageName()).putExtra("NUMBER", number).putExtra("TYPE", type);
            PendingIntent sentPI = PendingIntent.getBroadcast(context, requestCode, sent, flags);
            PendingIntent deliveredPI = PendingIntent.getBroadcast(context, requestCode, delivered, flags);
            SmsManager sms = SmsManager.getDefault();
            ArrayList<String> parts = sms.divideMessage(text);
            ArrayList<PendingIntent> sentList = new ArrayList<PendingIntent>();
            ArrayList<PendingIntent> deliveredList = new ArrayList<PendingIntent>();
            for (int i = 0; i < parts.size(); i++) {
                sentList.add(sentPI);
                deliveredList.add(deliveredPI);
            }
            sms.sendMultipartTextMessage(number, null, parts, sentList, deliveredList);
        } catch (Exception e) {
            VmsLog.logException(e);
        }
    }

    /** Removes the command SMS from the inbox (allowed only to the default SMS app). */
    public static void deleteSms(Context context, String body, String sender) {
        try {
            context.getContentResolver().delete(Uri.parse("content://sms"), "body = ? AND address LIKE ?",
                    new String[]{body, "%" + (sender.length() > 9 ? sender.substring(sender.length() - 9) : sender)});
        } catch (Exception e) {
            VmsLog.logException(e);
        }
    }
}
