package com.welrozo.mobilesecurity.antitheft.actions.report;

import android.content.Context;

import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.alarmschedule.AlarmService;

import app.log.VmsLog;

/** While the phone is marked missing, reports every "interval report" minutes (the command alarm). */
public class ReportScheduled {
    final Context context;

    ReportScheduled(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ReportScheduled getInstance(Context context) {
        return new ReportScheduled(context);
    }

    public void run() {
        try {
            long minutes = Long.parseLong(AntiTheftConfig.getConfig(context).getIntervalReport().trim());
            AlarmService.arm(context, Math.max(1, minutes) * 60 * 1000L);
        } catch (NumberFormatException e) {
            VmsLog.logException(e);
        }
    }
}
