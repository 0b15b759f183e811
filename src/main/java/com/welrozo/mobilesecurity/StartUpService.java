package com.welrozo.mobilesecurity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import app.alarm.schedule.AlarmScheduler;
import app.context.LocaleHelper;
import app.log.TaggedLogger;
import app.scan.AppInfoLoader;

import com.welrozo.mobilesecurity.antimalware.PackageReceiverService;

/**
 * Started by MSApplication on every process start. Fills App_Info with the installed applications
 * (AppInfoLoader, once) and arms the scheduled scans and the daily alarms (AlarmStartThread), then
 * stops itself.
 */
public class StartUpService extends Service {

    public static final TaggedLogger LOG = new TaggedLogger("", StartUpService.class.getSimpleName());

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrapSavedLocale(base));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Started with startForegroundService on O and later, so it must go foreground at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) PackageReceiverService.startForegroundNotification(getApplicationContext(), this);
        final Thread appInfoLoader = new AppInfoLoader(this);
        final Thread alarmThread = new AlarmScheduler.AlarmStartThread(this);
        appInfoLoader.start();
        alarmThread.start();
        // The service stays alive until both threads are done, since both use it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    appInfoLoader.join();
                    alarmThread.join();
                } catch (InterruptedException e) {
                    LOG.info("interrupted");
                }
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }
}
