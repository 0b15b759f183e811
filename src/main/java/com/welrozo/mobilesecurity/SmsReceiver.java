/*
 * A receiver with an empty onReceive, so broadcasts routed to it cause no work.
 */
package com.welrozo.mobilesecurity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
