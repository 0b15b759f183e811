package com.welrozo.mobilesecurity.antitheft.alarmschedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.welrozo.mobilesecurity.antimalware.PackageReceiverService;
import com.welrozo.mobilesecurity.antitheft.receivers.AlarmScheduledReceiver;

/**
 * Arms the repeating alarm that wakes AlarmScheduledReceiver, which fetches and runs the server's
 * pending anti-theft commands (started at boot).
 */
public class AlarmService extends Service {
    static final long INTERVAL = AlarmManager.INTERVAL_HOUR;

    public static void arm(Context context, long interval) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent pi = PendingIntent.getBroadcast(context, 4711, new Intent(context, AlarmScheduledReceiver.class), flags);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, pi);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Boot starts it as a foreground service.
            PackageReceiverService.startForegroundNotification(getApplicationContext(), this);
        }
        arm(this, INTERVAL);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
