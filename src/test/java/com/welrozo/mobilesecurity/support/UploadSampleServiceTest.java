package com.welrozo.mobilesecurity.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.crypto.HashUtils;
import server.StandInServer;

/** S12: an app the user picks is sent to the experts: the multipart upload reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class UploadSampleServiceTest {

    @Before
    public void setUp() throws Exception {
        ContactsTestbed.setUp();
        StandInServer.start();
        ContactsTestbed.register();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void chosenAppIsUploadedAsASample() throws Exception {
        File apk = File.createTempFile("suspicious", ".apk");
        Files.write(apk.toPath(), "not really an apk".getBytes("UTF-8"));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.suspicious";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(ContactsTestbed.app.getPackageManager()).installPackage(info);
        String md5 = HashUtils.md5File(apk.getPath());

        ArrayList<String> list = new ArrayList<>();
        list.add(info.packageName);
        Intent intent = new Intent(ContactsTestbed.app, UploadSampleService.class).putStringArrayListExtra("list", list);
        Robolectric.buildService(UploadSampleService.class, intent).create().startCommand(0, 1);

        for (int i = 0; i < 100 && !StandInServer.hasSample(md5); i++) {
            Thread.sleep(50);
        }
        assertTrue(StandInServer.hasSample(md5));
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ContactsTestbed.app.getString(R.string.send_sample_success), ShadowToast.getTextOfLatestToast());
    }
}
