/*
 * Posts a notification telling the user how many spam SMS are unread, based on the
 * NEW_SPAM_SMS_COUNT total in PrefsStore. Nothing is posted when anti-spam is missing or the count
 * is 0. Each notification is recorded in NotificationHelper's list for type 3000, and its id goes
 * both into the qwq extra of the intent and to postSilently. Tapping it opens MSActivity with the
 * action for the spam SMS screen.
 */
package com.welrozo.mobilesecurity.antispam;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import app.config.ConfigLoader;
import app.config.FunctionType;
import app.context.LocaleHelper;
import app.log.TaggedLogger;
import app.notify.NotificationBuilder;
import app.notify.NotificationHelper;
import app.notify.NotificationItem;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.MSActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class NotifySpamSmsService extends IntentService {
    public TaggedLogger logger;

    public NotifySpamSmsService() {
        super("NotifySpamSmsService");
        logger = new TaggedLogger("NOTIFICATION", NotifySpamSmsService.class.getSimpleName());
    }

    @Override
    public void onHandleIntent(Intent workIntent) {
        if (ConfigLoader.getInstance().isFunctionMissing(FunctionType.FUNC_ANTI_SPAM))
            return;
        // GetSmsLogService adds each run's spam count to this stored total.
        int count = (Integer) PrefsStore.getValueWithContext("NEW_SPAM_SMS_COUNT", 0, this);
        logger.info("Count of Sms spam %d", count);
        if (count == 0)
            return;
        if (ConfigLoader.getInstance().isFunctionMissing(FunctionType.FUNC_ANTI_SPAM))
            return;
        // The list for this type is created on first use and stored back, so later calls append to
        // the same list.
        List<NotificationItem> list = NotificationHelper.notifications.get(3000);
        if (list == null) {
            list = new ArrayList<>();
            NotificationHelper.notifications.put(3000, list);
        }
        NotificationItem item = NotificationItem.createForType(3000);
        // Each notification takes the next slot (as NotificationHelper.addNotification), so an
        // earlier one is not replaced.
        item.setSlot(list.size());
        list.add(item);
        NotificationHelper.logger.info("type : %d, id : %d", 3000, item.getId());
        int notificationId = item.getId();
        Intent intent = new Intent(this, MSActivity.class);
        intent.setAction("com.welrozo.mobilesecurity.ACTION_OPEN_SPAM_SMS_FRAG");
        intent.putExtra("qwq", notificationId);
        // A random request code from 1000 to 1999 keeps these PendingIntents apart in most cases;
        // on a collision, FLAG_UPDATE_CURRENT replaces the existing one's extras with this
        // intent's.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        this,
                        new Random().nextInt(1000) + 1000,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        // Locale.US fixes how the count's digits are formatted, while the template text comes from
        // the locale applied in attachBaseContext.
        String content = String.format(Locale.US, getString(R.string.spam_sms_notification_with_number), count);
        NotificationBuilder builder = new NotificationBuilder(this);
        NotificationCompat.Builder compatBuilder = builder.builder;
        compatBuilder.setContentIntent(resultPendingIntent);
        compatBuilder.setTicker(content);
        builder.builder.setContentTitle(content);
        builder.setOngoing(false);
        builder.builder.setContentText(content);
        builder.postSilently(notificationId);
    }


    /**
     * Wraps the base context with the saved locale before the service uses it, so getString
     * returns text in that locale.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapSavedLocale(newBase));
    }
}
