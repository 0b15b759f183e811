package com.welrozo.mobilesecurity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The "respond via message" service Android requires of a default SMS app, alongside SmsReceiver,
 * MmsReceiver and ComposeSmsActivity.
 */
public class HeadlessSmsSendService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
