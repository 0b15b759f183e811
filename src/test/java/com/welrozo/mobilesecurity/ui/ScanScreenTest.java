package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import app.data.scan.PatternDatabase;
import app.scan2.MalwareScanner;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antimalware.ScanTestbed;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanScreenTest {

    /** S2: the scan screen re-verifies the stored threats (an uninstalled app's is dropped) and shows the count, also in the notification; "resolve now" opens the list. */
    @Test
    public void scanScreenShowsTheVerifiedIssueCount() throws Exception {
        ContactsTestbed.setUp();
        Application app = ScanTestbed.setUp(true);
        File kept = ScanTestbed.badFile(app, "a.bin", "a", "Test.A");
        MalwareScanner.scanFile(app, kept.getPath(), "", 1);
        PackageInfo gone = new PackageInfo();
        gone.packageName = "com.example.trojan";
        shadowOf(app.getPackageManager()).installPackage(gone);
        PatternDatabase patterns = PatternDatabase.getInstance();
        patterns.putPattern(patterns.openDatabase(), PatternDatabase.TYPE_PACKAGE, gone.packageName, "Test.B");
        patterns.closeDatabase();
        MalwareScanner.scanInstalledApp(app, app.getPackageManager().getPackageInfo(gone.packageName, 0), "", 1);
        new File(app.getFilesDir(), "scanned").createNewFile(); // the marker a finished scan leaves
        PrefsStore.storeValueWithContext("nk", 2, app); // the count the screen showed last time
        shadowOf(app.getPackageManager()).deletePackage(gone.packageName); // uninstalled while the app was away

        MSActivity main = Robolectric.buildActivity(MSActivity.class, new Intent(app, MSActivity.class)).setup().get();
        ScanVirusFragment scan = BackgroundTestbed.shown(main, ScanVirusFragment.class);
        String expected = app.getString(R.string.scan_detect_problem_with_number).replace("%d", "1") + " " + app.getString(R.string.scan_resolve_now);
        String notice = app.getString(R.string.scan_finish_with_number_problem, 1);
        ContactsTestbed.until(() -> expected.equals(scan.tvStatus.getText().toString()) && notified(app, notice));

        assertEquals(expected, scan.tvStatus.getText().toString());
        assertTrue("notification: " + notice, notified(app, notice));
        assertNull(MalwareScanner.findIssue(gone.packageName));
        assertEquals(false, PrefsStore.getValueWithContext("aj", true, app));
        Spanned status = (Spanned) scan.tvStatus.getText();
        status.getSpans(0, status.length(), ClickableSpan.class)[0].onClick(scan.tvStatus);
        assertTrue(BackgroundTestbed.shown(main, ResolveFragment.class) != null);
    }

    private static boolean notified(Context app, String text) {
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) return true;
        }
        return false;
    }
}
