// Stand-in for com.google.android.gms.iid.InstanceIDListenerService (play-services-iid, which no
// registry serves). As the real one, an intent with action com.google.android.gms.iid.InstanceID
// and extra CMD=RST drops the instance id and every token made from it, then calls
// onTokenRefresh() on a worker thread so the app fetches and sends a new token.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {
    public static final String ACTION_INSTANCE_ID = "com.google.android.gms.iid.InstanceID";

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || !ACTION_INSTANCE_ID.equals(intent.getAction()) || !"RST".equals(intent.getStringExtra("CMD"))) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        InstanceID.getInstance(this).reset();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    onTokenRefresh();
                } finally {
                    stopSelf(startId);
                }
            }
        }, "InstanceIDListenerService").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
