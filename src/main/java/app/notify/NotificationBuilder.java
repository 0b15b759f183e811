/*
 * Fluent wrapper around NotificationCompat.Builder that fills in the app name, icons and colour,
 * then posts the notification with flags set from its fields. Call options such as setOngoing,
 * setNoClear or setVibrate before show or postNotification, because those methods read the fields
 * when building. Posting depends on stored settings unless it is for an alert, and a nonzero
 * wakeTimeout turns the screen on for that long if it is off. show uses one fixed id, and when the
 * notification is not ongoing it first stops the scan service's foreground state.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import app.util2.AppUtils;
import app.context.LocaleHelper;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antimalware.SuperScanService;
import com.welrozo.mobilesecurity.ui.MSActivity;

import java.util.Random;

public class NotificationBuilder {
    @SuppressWarnings("unused")
    private static final String TAG = NotificationBuilder.class.getSimpleName();
    /**
     * How many milliseconds to hold the wake locks after posting; 0 means the screen is not woken.
     */
    public int wakeTimeout = 0;
    /**
     * When true, the notification is removed when tapped.
     */
    public boolean noClear = true;
    public boolean ongoing = false;
    public boolean highPriority = false;
    public Context context;
    public NotificationCompat.Builder builder;

    /**
     * Uses the saved-locale context so the app name and texts follow the chosen language.
     */
    public NotificationBuilder(Context c) {
        context = LocaleHelper.wrapSavedLocale(c);
        // The channel id is null, so no channel is set here.
        this.builder = new NotificationCompat.Builder(context, null);

        this.builder.setContentTitle(context.getString(R.string.app_name));
        this.builder.setShowWhen(false);

        // API 23 and later get only the small icon, API 21 and 22 also get a large logo bitmap,
        // and older versions get a separate small icon.
        if (Build.VERSION.SDK_INT >= 23) {
            this.builder.setSmallIcon(R.drawable.logo_white_notification);
        } else if (Build.VERSION.SDK_INT >= 21) {
            this.builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo));
            this.builder.setSmallIcon(R.drawable.logo_white_notification);
        } else {
            this.builder.setSmallIcon(R.drawable.noti_icon);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            this.builder.setColor(ContextCompat.getColor(context, R.color.colorNotification));
        }
    }

    /**
     * The text becomes the expanded body, with the app name as the expanded title.
     */
    public NotificationBuilder setTitle(String title) {
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(context.getString(R.string.app_name));
        style.bigText(title);
        this.builder.setStyle(style);
        return this;
    }

    /**
     * Keeps the field matched to the builder, because postNotification reads the field when it
     * decides whether to clear the ongoing flag.
     */
    public NotificationBuilder setOngoing(boolean ongoing) {
        this.builder.setOngoing(ongoing);
        this.ongoing = ongoing;
        return this;
    }

    public Notification show() {
        return showNotification(false);
    }

    public Notification showNotification(boolean forAlert) {
        Intent intent = new Intent(context, MSActivity.class);
        // Uses a random request code from 0 to 999 with FLAG_UPDATE_CURRENT. Two posts that draw
        // the same code share and update one PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, new Random().nextInt(1000), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        // Only non-ongoing posts stop the scan service's foreground state; ongoing posts leave it
        // running.
        if(!ongoing) {
            SuperScanService.stopForegroundAndRemove(context);
        }
        // Every show call uses this fixed id, so each one replaces the previous one;
        // NotificationHelper.cancelAll also cancels it.
        return postNotification(20160414, forAlert);
    }

    @SuppressWarnings("unused")
    public NotificationBuilder enableVibration() {
        try {
            // The pattern alternates off and on durations in milliseconds, starting with a wait:
            // five steps of one second each.
            builder.setVibrate(new long[]{1000L, 1000L, 1000L, 1000L, 1000L});
        } catch (Exception ignored) {
        }
        return this;
    }

    public NotificationBuilder setVibrate(long[] pattern) {
        try {
            builder.setVibrate(pattern);
        } catch (Exception ignored) {
        }
        return this;
    }

    /**
     * Posts without the alert override, so the stored settings decide whether it appears.
     */
    public Notification postSilently(int id) {
        return postNotification(id, false);
    }

    public Notification postNotification(int id, boolean forAlert) {
        // Auto-cancel follows noClear, both on the builder here and again below as an explicit
        // flag.
        builder.setAutoCancel(noClear);

        if (highPriority && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(Notification.PRIORITY_MAX);
            // A single-entry pattern of zero, used together with max priority on API 16 and later.
            builder.setVibrate(new long[]{0L});
        }

        Notification notification = builder.build();

        if (noClear) {
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
        }

        if (!ongoing) {
            // The ongoing flag is cleared unless the ongoing field is true, so
            // setOngoingExclusive(false) also removes it.
            notification.flags = notification.flags & (~Notification.FLAG_ONGOING_EVENT);
        }

        new NotificationHelper();
        // Posted unconditionally for alerts, otherwise only when the stored settings allow it
        boolean showNoti = (Boolean) PrefsStore.getValueWithContext("qww", true, context)
                && (Integer) PrefsStore.getValueWithContext("id", 0, context) == 1
                && !(Boolean) PrefsStore.getValueWithContext("qyq", false, context)
                && AppUtils.shouldNotify(context);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(forAlert || showNoti)
            notificationManager.notify(id, notification);

        // The screen check uses isInteractive on API 20 and later and isScreenOn below that.
        // Nothing is acquired when the screen is already on.
        if (wakeTimeout != 0) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                if(!powerManager.isInteractive()) {
                    if(Build.VERSION.SDK_INT >= 20) {
                        // The full lock with ACQUIRE_CAUSES_WAKEUP turns the screen on, and the
                        // partial lock keeps the CPU running. Both time out after wakeTimeout, and
                        // ON_AFTER_RELEASE keeps the screen on briefly after release.
                        PowerManager.WakeLock lock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "mobisec:MyLock");
                        lock.acquire(wakeTimeout);

                        PowerManager.WakeLock mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "mobisec:MyCpuLock");
                        mWakeLock.acquire(wakeTimeout);
                    }
                }
            } else {
                if(!powerManager.isScreenOn()) {

                    PowerManager.WakeLock lock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "mobisec:MyLock");
                    lock.acquire(wakeTimeout);

                    PowerManager.WakeLock mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "mobisec:MyCpuLock");
                    mWakeLock.acquire(wakeTimeout);
                }
            }
        }

        // The notification is returned whether or not it was posted.
        return notification;
    }

    /**
     * Sets ongoing and sets noClear to the opposite value, so true gives a notification that is
     * not removed when tapped. Unlike setOngoing, it leaves the builder's own ongoing setting
     * unchanged.
     */
    public NotificationBuilder setOngoingExclusive(boolean ongoing) {
        this.ongoing = ongoing;
        this.noClear = !ongoing;
        return this;
    }

    public NotificationBuilder setNoClear(boolean noClear) {
        this.noClear = noClear;
        return this;
    }
}
