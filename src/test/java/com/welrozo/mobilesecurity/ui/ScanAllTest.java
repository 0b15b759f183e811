package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import app.data.scan.PatternDatabase;
import app.notify.ScanNotifyThread;
import app.scan2.MalwareScanner;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antimalware.ScanTestbed;
import com.welrozo.mobilesecurity.antimalware.SuperScanService;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S1: "scan all" from the main screen finds an app and a file that match a signature and reports them. */
@RunWith(RobolectricTestRunner.class)
public class ScanAllTest {

    @Test
    public void scanAllFindsTheBadAppAndTheBadFile() throws Exception {
        Application app = ScanTestbed.setUp(true);
        PrefsStore.storeValueWithContext("ak", false, app); // "don't ask" about scanning offline
        PackageInfo bad = new PackageInfo();
        bad.packageName = "com.example.trojan";
        shadowOf(app.getPackageManager()).installPackage(bad);
        PatternDatabase patterns = PatternDatabase.getInstance();
        patterns.putPattern(patterns.openDatabase(), PatternDatabase.TYPE_PACKAGE, bad.packageName, "Android.Trojan.Test");
        patterns.closeDatabase();
        File file = ScanTestbed.badFile(app, "Download/eicar.com",
                "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*", "EICAR-Test-File");

        SuperScanService service = Robolectric.buildService(SuperScanService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SuperScanService.class),
                service.onBind(new Intent(app, SuperScanService.class)));
        Robolectric.buildActivity(MSActivity.class,
                new Intent(app, MSActivity.class).setAction("com.welrozo.mobilesecurity.ACTION_SCAN_ALL")).setup();
        for (int i = 0; i < 50 && service.binder.scanThread == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(100);
        }
        service.binder.scanThread.join(20000);
        // The scan screen has the last word on the main notification: its re-count, then its notification thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        join(ScanVirusFragment.VerifyingIssueThread.class);
        shadowOf(Looper.getMainLooper()).idle();
        join(ScanNotifyThread.class);

        assertEquals("Android.Trojan.Test", MalwareScanner.findIssue(bad.packageName)[0]);
        assertEquals("EICAR-Test-File", MalwareScanner.findIssue(file.getPath())[0]);
        assertEquals(2, ScanVirusFragment.countValidIssues(app));
        String shown = app.getString(R.string.scan_finish_with_number_problem, 2);
        boolean notified = false;
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            notified |= shown.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        assertTrue("result notification: " + shown, notified);
    }

    static void join(Class<? extends Thread> type) throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (type.isInstance(t)) t.join(5000);
        }
    }
}
