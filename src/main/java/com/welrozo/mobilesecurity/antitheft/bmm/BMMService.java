package com.welrozo.mobilesecurity.antitheft.bmm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.util2.PrefsStore;

/**
 * The SMS-sync service of the account in "qye", on while "qyq" is set. The code holds no sync
 * target, so the service only keeps that state and is restarted where the app is woken.
 */
public class BMMService extends Service {

    public static void start(Context context, String account) {
        PrefsStore.storeValueWithContext("qye", account, context);
        try {
            context.startService(new Intent(context, BMMService.class));
        } catch (IllegalStateException e) {
            // not allowed from the background on O+; restartAsKilled tries again later
        }
    }

    /** Starts the service again after the system killed it, while sync is on. */
    public static void restartAsKilled(Context context) {
        if ((Boolean) PrefsStore.getValueWithContext("qyq", false, context)) {
            start(context, (String) PrefsStore.getValueWithContext("qye", "", context));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!(Boolean) PrefsStore.getValueWithContext("qyq", false, this)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
