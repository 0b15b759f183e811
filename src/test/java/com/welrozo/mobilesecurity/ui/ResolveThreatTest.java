package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.ConfigLoader;
import app.context.LocaleHelper;
import app.data.scan.PatternDatabase;
import app.scan2.MalwareScanner;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.IncomingSms;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antimalware.ScanTestbed;
import com.welrozo.mobilesecurity.antimalware.SuperScanService;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;
import com.welrozo.mobilesecurity.ui.dialog.ConfigIssueIntroductionActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;
import com.welrozo.mobilesecurity.ui.dialog.VirusDetailActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** The issue list (viettel edition: resolving needs the licence), holding a bad app, a bad file and USB debugging on. */
@RunWith(RobolectricTestRunner.class)
public class ResolveThreatTest {
    static final String PKG = "com.example.trojan";
    Application app;
    File file;
    MSActivity main;
    ResolveFragment resolve;

    private void openWithThreats(boolean licensed) throws Exception {
        ContactsTestbed.setUp();
        app = ScanTestbed.setUp(true);
        PackageInfo bad = new PackageInfo();
        bad.packageName = PKG;
        bad.applicationInfo = new ApplicationInfo();
        bad.applicationInfo.packageName = PKG;
        File apk = new File(app.getCacheDir(), "trojan.apk");
        apk.createNewFile();
        bad.applicationInfo.sourceDir = bad.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(bad);
        PatternDatabase patterns = PatternDatabase.getInstance();
        patterns.putPattern(patterns.openDatabase(), PatternDatabase.TYPE_PACKAGE, PKG, "Test.App");
        patterns.closeDatabase();
        MalwareScanner.scanInstalledApp(app, app.getPackageManager().getPackageInfo(PKG, 0), "", 1);
        file = ScanTestbed.badFile(app, "bad.bin", "bad", "Test.File");
        MalwareScanner.scanFile(app, file.getPath(), "", 1);
        Settings.Secure.putInt(app.getContentResolver(), "adb_enabled", 1);
        assertTrue(MalwareScanner.checkSecuritySettings(app, "", 1).contains("ia"));
        if (licensed) IncomingSms.licenceBought(app);
        SuperScanService service = Robolectric.buildService(SuperScanService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SuperScanService.class),
                service.onBind(new Intent(app, SuperScanService.class)));
        main = Robolectric.buildActivity(MSActivity.class,
                new Intent(app, MSActivity.class).setAction("com.welrozo.mobilesecurity.ACTION_OPEN_RESOLVE_ISSUE")).setup().get();
        ContactsTestbed.idle();
        resolve = BackgroundTestbed.shown(main, ResolveFragment.class);
        for (int g = 0; g < 3; g++) {
            assertEquals(1, resolve.adapter.getChildrenCount(g)); // apps, files, settings
            resolve.lvIssues.expandGroup(g);
        }
        ContactsTestbed.idle();
    }

    /** Picks entry item (0 resolve, 1 detail) of the menu of the first threat in group g. */
    private void pick(int g, int item) {
        ExpandableListView list = resolve.lvIssues;
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, 0));
        list.getChildAt(flat - list.getFirstVisiblePosition()).findViewById(R.id.ibMenu).performClick();
        ContactsTestbed.idle();
        ContactsTestbed.choose(item);
    }

    /** The actions (or classes) of the activities started since the last call. */
    private List<String> started() {
        List<String> all = new ArrayList<>();
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            all.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getDataString());
        }
        return all;
    }

    private Intent next(String className) {
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && className.equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** S7: licensed, each threat is resolved from its menu: detail shown, app to the uninstaller (gone from the list once removed), file deleted after a question, the setting's screen opened with its explanation. */
    @Test
    public void threatsResolvedFromTheList() throws Exception {
        openWithThreats(true);
        pick(0, 1); // app: detail
        VirusDetailActivity detail = Robolectric.buildActivity(VirusDetailActivity.class, next(VirusDetailActivity.class.getName())).setup().get();
        LinearLayout virusRow = (LinearLayout) ((LinearLayout) detail.findViewById(R.id.layout_option_detail)).getChildAt(0);
        assertEquals("Test.App", ((TextView) virusRow.getChildAt(1)).getText().toString());

        pick(0, 0); // app: resolve
        assertTrue(started().contains(Intent.ACTION_DELETE + " package:" + PKG));
        shadowOf(app.getPackageManager()).deletePackage(PKG);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PKG)));
        ContactsTestbed.idle();
        assertNull(MalwareScanner.findIssue(PKG));
        assertEquals(0, resolve.adapter.getChildrenCount(0));

        pick(1, 0); // file: resolve, then OK to the question
        ContactsTestbed.confirm();
        assertFalse(file.exists());
        assertNull(MalwareScanner.findIssue(file.getPath()));

        pick(2, 0); // setting: resolve; its screen opens, then (300 ms later) the overlay permission is asked for
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent overlay = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + app.getPackageName()));
        List<String> opened = started();
        assertTrue(opened.toString(), opened.contains(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS + " null")
                && opened.contains(overlay.getAction() + " " + overlay.getDataString()));
        ShadowSettings.setCanDrawOverlays(true); // the user allows it and comes back
        shadowOf(main).receiveResult(overlay, Activity.RESULT_OK, null);
        Intent intro = next(ConfigIssueIntroductionActivity.class.getName());
        assertEquals(app.getString(R.string.issue_config_introduction_usb_debugging), intro.getStringExtra("content"));
    }

    /** S7 gate: without a licence, uninstall, delete and the setting fix are refused with the licence-expired dialog. */
    @Test
    public void resolvingNeedsALicence() throws Exception {
        openWithThreats(false);
        for (int g = 0; g < 3; g++) {
            pick(g, 0);
            ViscDialog expired = (ViscDialog) ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.license_expired_dialog_title), expired.tvTitle.getText().toString());
            expired.dismiss();
        }
        List<String> started = started();
        assertFalse(started.toString(), started.contains(Intent.ACTION_DELETE + " package:" + PKG));
        assertFalse(started.toString(), started.contains(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS + " null"));
        assertTrue(file.exists());
        assertNotNull(MalwareScanner.findIssue(PKG));
    }

    /** S7, a setting to fix: outside Viet Nam (no security centre) the scan checks the phone's settings; USB debugging on is listed and fixed in its settings screen. Viet Nam keeps the security centre. */
    @Test
    public void scanFindsTheSettingWhereNoSecurityCentre() throws Exception {
        ContactsTestbed.setUp();
        app = ScanTestbed.setUp(true);
        PrefsStore.storeValueWithContext("ak", false, app); // "don't ask" about scanning offline
        LocaleHelper.saveStoredOperator(app, "PE"); // Peru chosen on the phone page
        ConfigLoader.loadEdition(app, "bitel");
        Settings.Secure.putInt(app.getContentResolver(), "adb_enabled", 1);
        IncomingSms.licenceBought(app);
        main = ScanAllTest.scanAll(app);
        assertEquals(View.GONE, main.findViewById(R.id.layout_menu_security_center).getVisibility());

        resolve = BackgroundTestbed.shown(main, ResolveFragment.class);
        assertEquals(1, resolve.adapter.getChildrenCount(2));
        resolve.lvIssues.expandGroup(2);
        ContactsTestbed.idle();
        pick(2, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(started().contains(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS + " null"));

        LocaleHelper.saveStoredOperator(app, "VN");
        ConfigLoader.loadEdition(app, "viettel");
        MSActivity vn = Robolectric.buildActivity(MSActivity.class).setup().get();
        assertEquals(View.VISIBLE, vn.findViewById(R.id.layout_menu_security_center).getVisibility());
    }
}
