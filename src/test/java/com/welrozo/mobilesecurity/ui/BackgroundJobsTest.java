package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.IntervalWorkingService;
import com.welrozo.mobilesecurity.MSApplication;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.StartUpService;
import com.welrozo.mobilesecurity.analytic.AnalyticUploaderService;
import com.welrozo.mobilesecurity.antimalware.AllFileCountService;
import com.welrozo.mobilesecurity.antimalware.CloudScanService;
import com.welrozo.mobilesecurity.antimalware.SuperScanService;
import com.welrozo.mobilesecurity.antispam.CollectingAcquaintanceService;
import com.welrozo.mobilesecurity.antispam.GetSmsLogService;
import com.welrozo.mobilesecurity.antitheft.alarmschedule.AlarmService;
import com.welrozo.mobilesecurity.security_center.GetSecurityNewsService;
import com.welrozo.mobilesecurity.security_center.SecurityNewsNotifycationService;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;
import com.welrozo.mobilesecurity.util.GetServerTimeService;
import com.welrozo.mobilesecurity.util.ProtectedAppDetectingService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** M17: the start-up service arms the daily news (9:00), SMS log (20:00) and interval (0:00) jobs; news notify, interval work starts. */
    @Test
    public void startUpArmsTheDailyJobs() throws Exception {
        BackgroundTestbed.setUp();
        Intent start = shadowOf(app()).getNextStartedService();
        while (!StartUpService.class.getName().equals(start.getComponent().getClassName())) start = shadowOf(app()).getNextStartedService();
        alarms = (AlarmManager) BackgroundTestbed.run(StartUpService.class, start).getSystemService(Context.ALARM_SERVICE);
        ContactsTestbed.until(() -> alarm(IntervalWorkingService.class) != null);
        assertEquals(9, hourOf(alarm(GetSecurityNewsService.class)));
        assertEquals(20, hourOf(alarm(GetSmsLogService.class)));
        assertEquals(0, hourOf(alarm(IntervalWorkingService.class)));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm(GetSecurityNewsService.class).interval);
        // 9:00 comes: the alarm's intent fetches the news, then the unread news are notified.
        BackgroundTestbed.run(GetSecurityNewsService.class, shadowOf(alarm(GetSecurityNewsService.class).operation).getSavedIntent());
        assertTrue(BackgroundTestbed.runStarted(SecurityNewsNotifycationService.class));
        Notification n = BackgroundTestbed.notification(app().getString(R.string.security_center_toast_notify_new_message));
        assertNotNull(n);
        assertEquals("com.welrozo.mobilesecurity.ACTION_OPEN_SECURITY_CENTER_NEWS", shadowOf(n.contentIntent).getSavedIntent().getAction());
        // Midnight: the interval job collects acquaintances and refreshes the server time.
        shadowOf(app()).clearStartedServices();
        BackgroundTestbed.run(IntervalWorkingService.class, shadowOf(alarm(IntervalWorkingService.class).operation).getSavedIntent());
        List<String> started = started();
        assertTrue(started.toString(), started.contains(CollectingAcquaintanceService.class.getName()) && started.contains(GetServerTimeService.class.getName()));
    }

    /** M19: a scan overdue for 8 days is reminded once (not again within 3 days); the reminder opens the scan. */
    @Test
    public void overdueScanIsReminded() throws Exception {
        BackgroundTestbed.setUp();
        PrefsStore.storeValueWithContext("al", System.currentTimeMillis() - 8 * AlarmManager.INTERVAL_DAY - 60000, app());
        BackgroundTestbed.run(GetSecurityNewsService.class, new Intent(app(), GetSecurityNewsService.class));
        String text = app().getString(R.string.notification_long_time_no_scan, 8);
        Notification n = BackgroundTestbed.notification(text);
        assertNotNull(text, n);
        MSActivity main = Robolectric.buildActivity(MSActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        ContactsTestbed.idle();
        assertNotNull(BackgroundTestbed.shown(main, ScanVirusFragment.class));
        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        BackgroundTestbed.run(GetSecurityNewsService.class, new Intent(app(), GetSecurityNewsService.class));
        assertNull(BackgroundTestbed.notification(text));
    }

    /** M18: after boot the scan, file count and anti-theft alarm services start; a network coming up starts cloud scan and analytics. */
    @Test
    public void bootAndNetworkStartTheBackgroundServices() throws Exception {
        BackgroundTestbed.setUp();
        shadowOf(app()).clearStartedServices();
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ContactsTestbed.idle();
        List<String> started = started();
        assertTrue(started.toString(), started.contains(SuperScanService.class.getName()));
        assertTrue(started.contains(AllFileCountService.class.getName()));
        assertTrue(started.contains(AlarmService.class.getName()));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ContactsTestbed.idle();
        started = started();
        assertTrue(started.toString(), started.contains(CloudScanService.class.getName()));
        assertTrue(started.contains(AnalyticUploaderService.class.getName()));
        // Not again within 20 minutes.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ContactsTestbed.idle();
        assertTrue(!started().contains(CloudScanService.class.getName()));
    }

    /** M25: the detector runs while the screen is off; killed there, the next start records "killed" (2). */
    @Test
    public void backgroundKillerDetected() throws Exception {
        BackgroundTestbed.setUp();
        ProtectedAppDetectingService detector = null;
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            if (ProtectedAppDetectingService.class.getName().equals(i.getComponent().getClassName())) {
                detector = (ProtectedAppDetectingService) BackgroundTestbed.run(ProtectedAppDetectingService.class, i);
            }
        }
        assertNotNull("started by MSApplication", detector);
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ContactsTestbed.until(() -> (Integer) PrefsStore.getValueWithContext("gzw", -1, app()) == 0);
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ContactsTestbed.idle();
        assertEquals(0, (int) (Integer) PrefsStore.getValueWithContext("gzw", -1, app()));
        ((MSApplication) app()).checkProtectedState(); // the next process start
        assertEquals(2, (int) (Integer) PrefsStore.getValueWithContext("gzw", -1, app()));
    }

    static android.app.Application app() {
        return BackgroundTestbed.app;
    }

    static List<String> started() {
        List<String> out = new ArrayList<>();
        for (Intent i; (i = shadowOf(BackgroundTestbed.app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null) out.add(i.getComponent().getClassName());
        }
        return out;
    }

    /** The alarm service as the start-up service sees it (its own locale context). */
    static AlarmManager alarms;

    static ScheduledAlarm alarm(Class<?> service) {
        for (ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            Intent i = a.operation == null ? null : shadowOf(a.operation).getSavedIntent();
            if (i != null && i.getComponent() != null && service.getName().equals(i.getComponent().getClassName())) return a;
        }
        return null;
    }

    static int hourOf(ScheduledAlarm a) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(a.triggerAtTime);
        return at.get(Calendar.HOUR_OF_DAY);
    }
}
