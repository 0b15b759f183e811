/*
 * Starts a background request for the server time when the timestamp stored under "nh" is more
 * than three minutes away from the device clock. The worker thread only asks NettyManager for the
 * time.
 */
package com.welrozo.mobilesecurity.util;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.util.AppConstants;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.connect.NettyManager;

import java.util.Calendar;

public class GetServerTimeService extends IntentService {

    public static void startIfStale(Context context) {
        Calendar now = Calendar.getInstance();

        Long lastG = (Long) PrefsStore.getValueWithContext("nh", 0L, context);
        // The absolute value means a stored time in the future also counts; for example, 200000 ms
        // apart starts the service, while 120000 ms does not.
        long diff = Math.abs(now.getTimeInMillis() - lastG);
        AppConstants.getThreeMinutesMillis();

        // Refresh only when the stored server time is older than three minutes
        if (diff > 180000L) {
            Intent postService = new Intent(context, GetServerTimeService.class);
            context.startService(postService);
        }
    }

    public GetServerTimeService() {
        super("GetServerTimeService");
    }

    @Override public void onHandleIntent(Intent intent) {
        NettyManager.requestServerTime();
        stopSelf();
    }
}
