package com.welrozo.mobilesecurity.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import app.config.ConfigLoader;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.antimalware.PackageReceiverService;
import com.welrozo.mobilesecurity.antimalware.RealtimeScanTest;
import com.welrozo.mobilesecurity.antimalware.ScanTestbed;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** S11: the app profile upload and the wanted-sample check. */
@RunWith(RobolectricTestRunner.class)
public class GetSuspiciousServiceTest {

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** S11: an installed app goes into App_Info; after a scan the profile reaches the server and a wanted APK is offered for upload. */
    @Test
    public void profileIsUploadedAndWantedSampleOffered() throws Exception {
        Application app = ScanTestbed.setUp(false);
        ConfigLoader.loadEdition(app, "viettel");
        StandInServer.start();
        ContactsTestbed.app = app;
        ContactsTestbed.register();
        File apk = File.createTempFile("wanted", ".apk"); // its md5 is in the stand-in's wanted_hashes.txt
        Files.write(apk.toPath(), "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*".getBytes("US-ASCII"));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.wanted";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);

        new com.welrozo.mobilesecurity.Boot().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Robolectric.buildService(PackageReceiverService.class, RealtimeScanTest.nextStarted(app, PackageReceiverService.class)).create();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + info.packageName)));
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(GetSuspiciousService.class, RealtimeScanTest.nextStarted(app, GetSuspiciousService.class)).create().startCommand(0, 1);
        for (int i = 0; i < 100 && !(Boolean) PrefsStore.getValueWithContext("dn", false, app); i++) {
            Thread.sleep(100);
        }
        assertTrue((Boolean) PrefsStore.getValueWithContext("dn", false, app));

        Robolectric.buildService(GetSuspiciousService.class).create().startCommand(0, 2); // as ScanFinishRunnable starts it after a scan
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
        }
        String profile = StandInServer.records(ContactsTestbed.NUMBER, "profile").toString();
        assertTrue(profile, profile.contains(info.packageName));
        assertEquals(false, PrefsStore.getValueWithContext("dn", true, app));
        assertEquals(UploadSuspicious.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(info.packageName, UploadSuspicious.selectedApps.get(0).title);
    }
}
