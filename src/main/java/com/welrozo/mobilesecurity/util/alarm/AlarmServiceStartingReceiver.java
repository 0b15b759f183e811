/*
 * Turns each broadcast it receives into a start of SuperScanService with the action
 * "UPDATE_SCAN_ALARM", after logging the received action under a scan-schedule tag.
 */
package com.welrozo.mobilesecurity.util.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.VmsLog;

import com.welrozo.mobilesecurity.antimalware.SuperScanService;

public class AlarmServiceStartingReceiver extends BroadcastReceiver {
    public static final String SCHEDULE_TAG = AlarmServiceStartingReceiver.class
            .getSimpleName() + "_Scan_schedule";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without an action logs the text "null" here.
        VmsLog.logDebugWithTag(SCHEDULE_TAG, "Receive action = " + intent.getAction());
        Intent superAlarmScan = new Intent(context, SuperScanService.class);
        superAlarmScan.setAction("UPDATE_SCAN_ALARM");
        context.startService(superAlarmScan);
    }
}
