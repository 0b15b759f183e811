package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import app.data.scan.PatternDatabase;
import app.scan2.MalwareScanner;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.antimalware.ScanTestbed;
import com.welrozo.mobilesecurity.antimalware.SuperScanService;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S1: "scan all" from the main screen finds an app and a file that match a signature and lists them to resolve. */
@RunWith(RobolectricTestRunner.class)
public class ScanAllTest {

    /** The main screen opened with ACTION_SCAN_ALL, once the scan it starts has ended. */
    static MSActivity scanAll(Application app) throws Exception {
        SuperScanService service = Robolectric.buildService(SuperScanService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SuperScanService.class),
                service.onBind(new Intent(app, SuperScanService.class)));
        MSActivity main = Robolectric.buildActivity(MSActivity.class,
                new Intent(app, MSActivity.class).setAction("com.welrozo.mobilesecurity.ACTION_SCAN_ALL")).setup().get();
        for (int i = 0; i < 50 && service.binder.scanThread == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(100);
        }
        service.binder.scanThread.join(20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the finish broadcast reaches the scan screen
        return main;
    }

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

        MSActivity main = scanAll(app);

        assertEquals("Android.Trojan.Test", MalwareScanner.findIssue(bad.packageName)[0]);
        assertEquals("EICAR-Test-File", MalwareScanner.findIssue(file.getPath())[0]);
        assertEquals(2, ScanVirusFragment.countValidIssues(app));
        // Threats found: the scan screen hands over to the list of issues to resolve.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(ResolveFragment.class.getName()));
    }
}
