/*
 * An Android service whose onBind returns null, so binding to it yields no interface.
 */
package com.welrozo.mobilesecurity.connect.nettyv4;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class KeepAliveNettyService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
