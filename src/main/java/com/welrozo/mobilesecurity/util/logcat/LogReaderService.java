package com.welrozo.mobilesecurity.util.logcat;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import app.info.VersionInfo;
import app.log2.LogSession;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;

import java.io.IOException;

/**
 * Log recorder of the settings screen: records the device log into /sdcard/VMS/Log through
 * LogSession, and answers every request with the local broadcast "ACTION_STATE_LOG" (extras
 * "state", "start_time", "path"). The last file is kept in pref "ke".
 */
public class LogReaderService extends Service {

    public static LogSession session;

    public static void askState(Context context) {
        send(context, "ask_state");
    }

    public static void startRecording(Context context) {
        send(context, "start");
    }

    public static void stopRecording(Context context) {
        send(context, "stop");
    }

    public static void send(Context context, String action) {
        context.startService(new Intent(context, LogReaderService.class).setAction(action));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if ("start".equals(action) && session == null) {
            session = new LogSession(new AppVersionInfo());
            session.start();
            PrefsStore.storeValueWithContext("ke", session.filePath, this);
        } else if ("stop".equals(action) && session != null) {
            session.thread.interrupt();
            try {
                if (LogSession.getWriter(session) != null) LogSession.getWriter(session).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            session = null;
        }
        Intent state = new Intent("ACTION_STATE_LOG");
        state.putExtra("state", session != null);
        state.putExtra("start_time", session != null ? session.startTime : 0L);
        state.putExtra("path", session != null ? session.filePath : (String) PrefsStore.getValueWithContext("ke", "", this));
        LocalBroadcastManager.getInstance(this).sendBroadcast(state);
        // Kept alive only while recording.
        if (session == null) stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * The header LogSession writes at the top of each file.
     */
    public class AppVersionInfo implements VersionInfo {

        @Override
        public String getName() {
            return getString(R.string.app_name);
        }

        @Override
        public String getLocalizedName(String locale) {
            return getName();
        }

        @Override
        public String getDescription() {
            return "Log Recorder";
        }

        @Override
        public String getAuthor() {
            return Build.MANUFACTURER + " " + Build.MODEL + " (API " + Build.VERSION.SDK_INT + ")";
        }

        @Override
        public String getVersion() {
            try {
                return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (Exception e) {
                return "";
            }
        }
    }
}
