package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antimalware.ScanTestbed;
import com.welrozo.mobilesecurity.antimalware.ScanVirusScheduleReceiver;
import com.welrozo.mobilesecurity.antimalware.SuperScanService;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** S5: a weekly scan chosen on the schedule screen arms the scan alarm; switching it off cancels it. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleScanTest {
    private Application app;
    private MSActivity main;

    @Test
    public void scheduleArmsAndCancelsTheScanAlarm() throws Exception {
        app = ScanTestbed.setUp(true);
        main = Robolectric.buildActivity(MSActivity.class, new Intent(app, MSActivity.class)).setup().get();
        idle();

        openSchedule();
        main.findViewById(R.id.tv_mon).performClick();
        main.findViewById(R.id.sw_onoff).performClick();
        leaveSchedule();
        ShadowAlarmManager.ScheduledAlarm alarm = scanAlarm();
        assertNotNull("scan alarm armed", alarm);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(12, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(alarm.triggerAtTime, shadowOf(alarm.operation).getSavedIntent().getLongExtra("time", 0));

        openSchedule();
        main.findViewById(R.id.sw_onoff).performClick();
        leaveSchedule();
        assertNull("scan alarm cancelled", scanAlarm());
    }

    private void openSchedule() {
        shadowOf(main).clickMenuItem(R.id.action_schedule_scan);
        idle();
    }

    /** Back from the schedule screen; the alarm service is started as Android would. */
    private void leaveSchedule() throws Exception {
        shadowOf(app).clearStartedServices();
        main.onBackPressed();
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !"UPDATE_SCAN_ALARM".equals(started.getAction())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("alarm service started", started);
        Robolectric.buildService(SuperScanService.class, started).create().startCommand(0, 1);
        Thread.sleep(1500); // AlarmStartThread
        idle();
    }

    private ShadowAlarmManager.ScheduledAlarm scanAlarm() {
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = a.operation == null ? null : shadowOf(a.operation).getSavedIntent();
            if (intent != null && intent.getComponent() != null
                    && ScanVirusScheduleReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                return a;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
