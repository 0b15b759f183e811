/*
 * Background service that, while no activity is showing, records progress under the "gzw"
 * preference and stops itself once a detector thread has run about fifty seconds uninterrupted. A
 * screen-state receiver is registered for the service's lifetime. The static running flag is
 * shared between the service and every detector thread, and onDestroy clears it to end any loop.
 * When "gzw" already holds a value other than -1, a new start stops the service at once.
 */
package com.welrozo.mobilesecurity.util;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import app.log.TaggedLogger;
import app.util2.PrefsStore;
import app.util2.ScreenStateReceiver;

import com.welrozo.mobilesecurity.MSApplication;
import com.welrozo.mobilesecurity.antimalware.PackageReceiverService;

public class ProtectedAppDetectingService extends Service {

    public static final TaggedLogger LOG = new TaggedLogger("", ProtectedAppDetectingService.class.getSimpleName());

    public BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    public DetectorThread thread;
    /**
     * Static, so requestStop or onDestroy ends the loop of any detector thread, and start sets it
     * back to true.
     */
    public static boolean running = true;
    public class DetectorThread extends Thread {
        public int ticks = 0;
        public boolean stopped = false;

        public DetectorThread() {
            ticks = 0;
        }

        public void requestStop() {
            running = false;
            stopped = true;
        }

        @Override public void run() {
            if (!MSApplication.isActivityShowing()) {
                // Writes 0 once per second; the write on tick 51 is followed by a break, so an
                // undisturbed run lasts about fifty seconds.
                while (running && !stopped) {

                    LOG.info("Offscreen running...");
                    ++ticks;
                    PrefsStore.storeValueWithContext("gzw", 0, MSApplication.instance);
                    if (ticks > 50) break;

                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Still true only when neither requestStop nor onDestroy ended the loop, so 1
                // marks a completed run.
                if (running) {
                    PrefsStore.storeValueWithContext("gzw", 1, MSApplication.instance);
                    ProtectedAppDetectingService.this.stopSelf();
                }
            }
        }

        @Override public void start() {
            running = true;
            stopped = false;
            super.start();
        }
    }

    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        // On Android O and later, a started service must enter the foreground soon, so a
        // notification is shown first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) PackageReceiverService.startForegroundNotification(getApplicationContext(), this);
        int technique = (Integer) PrefsStore.getValueWithContext("gzw", -1, MSApplication.instance);
        if (technique != -1) stopSelf();
        return START_STICKY;
    }

    @Override public void onCreate() {
        super.onCreate();

        LOG.release();

        IntentFilter screenOn = new IntentFilter();
        screenOn.addAction(Intent.ACTION_SCREEN_OFF);
        screenOn.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, screenOn);
    }

    @Override public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(screenReceiver);

        LOG.release();

        running = false;
    }

}
