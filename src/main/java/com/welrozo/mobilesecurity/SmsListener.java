/*
 * Handles incoming SMS broadcasts: it rebuilds messages from the PDUs, joins consecutive parts
 * from the same sender into one text, and acts on that text. Depending on the stored id
 * preference, text that starts with the configured activation prefix is broadcast locally as a
 * received code. Text starting with either activation string extends a stored expiry by one month
 * and stores 1 under fc, while the cancel string stores 2. Any exception is logged and ends
 * handling of the remaining messages.
 */
package com.welrozo.mobilesecurity;

import android.support.v4.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;

import app.config.ConfigLoader;
import app.context.LocaleHelper;
import app.log.VmsLog;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.antitheft.bmm.BMMService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SmsListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Context localeContext = LocaleHelper.wrapSavedLocale(context);
        // The restart is attempted on every broadcast, before the extras and action are checked.
        BMMService.restartAsKilled(localeContext);
        Bundle bundle = intent.getExtras();
        context = LocaleHelper.wrapSavedLocale(localeContext);
        if (bundle == null) {
            return;
        }
        try {
            // A null action makes this call throw, and the catch below logs it.
            if (!intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {

                return;
            }
            Object[] pdus = (Object[]) bundle.get("pdus");
            final SmsMessage[] messages = new SmsMessage[pdus.length];
            for (int i = 0; i < pdus.length; i++) {
                // From API 23 the format extra tells createFromPdu whether the PDUs are 3GPP or
                // 3GPP2.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i], bundle.getString("format"));
                } else {
                    messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                }
            }
            for (int i = 0; i < pdus.length; i++) {
                // number accumulates the joined message bodies from this sender.
                String number = "";
                String from = messages[i].getOriginatingAddress();
                try {
                    Date timestamp = new Date(messages[i].getTimestampMillis());
                    SimpleDateFormat df = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss",
                            Locale.US);
                    String smsDateTime = df.format(timestamp);
                } catch (Exception ex) {
                }
                messages[i].getPseudoSubject();
                messages[i].getServiceCenterAddress();
                // join consecutive parts from the same sender
                for (; i < pdus.length; i++) {
                    String msg = messages[i].getMessageBody();
                    if (from.equals(messages[i].getOriginatingAddress())) {
                        number += msg;
                    } else {
                        i--;
                        break;
                    }
                }
                final String ACTIVATION_PREFIX = ConfigLoader.getInstance().getConfig().activationPrefix;

                // An id of 0 sends a prefixed code as RECEIVED_CODE and an id of 1 as
                // FORGET_PASS_RECEIVED_CODE; other values send neither. If the prefix were ACT,
                // the text ACT 1234 would put 1234 in extra da after trimming.
                if ((int) PrefsStore.getValueWithContext("id",
                        0, context) == 0) {
                    if (number.startsWith(ACTIVATION_PREFIX)) {
                        String code = number.substring(ACTIVATION_PREFIX.length()).trim();
                        Intent activationIntent = new Intent();
                        activationIntent.setAction("com.welrozo.mobilesecurity.RECEIVED_CODE");
                        activationIntent.putExtra("da", code);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(activationIntent);
                    }
                } else if ((int) PrefsStore.getValueWithContext("id",
                        0, context) == 1) {
                    if (number.startsWith(ACTIVATION_PREFIX)) {
                        String code = number.substring(ACTIVATION_PREFIX.length()).trim();
                        Intent activationIntent = new Intent();
                        activationIntent.setAction("com.welrozo.mobilesecurity.FORGET_PASS_RECEIVED_CODE");
                        activationIntent.putExtra("da", code);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(activationIntent);
                    }
                }

                // Only the message is lowercased before it is compared with the resource strings.
                if (number.toLowerCase().startsWith(context.getString(R.string.sms_activation))
                        || number.toLowerCase().startsWith(context.getString(R.string.sms_activation2))) {
                    long currentTime = (long) PrefsStore.getValueWithContext("fb", 0L, context);
                    long measureTime = currentTime;
                    // The month is added to whichever is later: the stored expiry in seconds or
                    // the current time. An expiry ten days ahead becomes that date plus one month,
                    // while an expired or unset value of 0 becomes now plus one month.
                    if (currentTime < (Calendar.getInstance().getTimeInMillis() / 1000L)){
                        measureTime = (Calendar.getInstance().getTimeInMillis() / 1000L);
                    }
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(measureTime * 1000L);
                    // calculate time in measureTime  plus one month
                    calendar.add(Calendar.MONTH, 1);
                    PrefsStore.storeValueWithContext("fb",
                            calendar.getTimeInMillis() / 1000L, context);
                    // The cancel branch below stores 2 under fc, and only this activation branch
                    // sends the success broadcast.
                    PrefsStore.storeValueWithContext("fc", 1, context);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.welrozo.mobilesecurity.ACTION_ACTIVATE_SUCCESSFULLY"));
                } else if (number.toLowerCase().startsWith(context.getString(R.string.cancel_license))) {
                    PrefsStore.storeValueWithContext("fc", 2, context);
                }

            }
        } catch (Exception ex) {
            // Logging here is the only handling, and any messages not yet processed in this
            // broadcast are skipped.
            VmsLog.logException(ex);
        }
    }
}
