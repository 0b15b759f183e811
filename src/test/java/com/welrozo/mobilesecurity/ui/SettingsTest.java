package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import app.log2.LogSession;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.MSApplication;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antimalware.UpdateDBService;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;
import com.welrozo.mobilesecurity.util.logcat.LogReaderService;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @After
    public void stopServer() {
        StandInServer.stop();
    }

    private static SettingFragment openSettings() throws Exception {
        BackgroundTestbed.setUp();
        MSActivity main = BackgroundTestbed.open("ACTION_SCAN_ALL");
        main.findViewById(R.id.layout_menu_settings).performClick();
        ContactsTestbed.idle();
        return BackgroundTestbed.shown(main, SettingFragment.class);
    }

    /** M20: turning automatic DB update off is kept, clears Wi-Fi only, and the next app start updates no more; on again, it does. */
    @Test
    public void autoUpdateSwitchIsKeptAndObeyed() throws Exception {
        SettingFragment settings = openSettings();
        assertTrue(settings.cbAutoUpdate.isChecked());
        settings.layoutAutoUpdate.performClick();
        assertFalse((Boolean) PrefsStore.getValueWithContext("dl", true, BackgroundTestbed.app));
        assertFalse(settings.cbWifiUpdateOnly.isChecked());
        shadowOf(BackgroundTestbed.app).clearStartedServices();
        ((MSApplication) BackgroundTestbed.app).startDbUpdate(); // what the next process start does
        assertFalse(BackgroundJobsTest.started().contains(UpdateDBService.class.getName()));
        settings.layoutAutoUpdate.performClick();
        ((MSApplication) BackgroundTestbed.app).startDbUpdate();
        assertTrue(BackgroundJobsTest.started().contains(UpdateDBService.class.getName()));
    }

    /** M21: the hidden log recorder row starts recording into a new file and stops it; the row tells the last file. */
    @Test
    public void logRecorderWritesAFile() throws Exception {
        SettingFragment settings = openSettings();
        LogSession.LOG_DIR = new File(Environment.getExternalStorageDirectory(), "VMS/Log").getPath(); // the device's /sdcard
        assertTrue(BackgroundTestbed.runStarted(LogReaderService.class)); // the state asked for on opening
        settings.layoutGettingLog.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button).performClick();
        assertTrue(BackgroundTestbed.runStarted(LogReaderService.class));
        assertEquals("Log Recorder : Recording...", settings.tvGetLogTitle.getText().toString());
        String path = (String) PrefsStore.getValueWithContext("ke", "", BackgroundTestbed.app);
        settings.layoutGettingLog.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertTrue(BackgroundTestbed.runStarted(LogReaderService.class));
        assertEquals("Log Recorder (Last File : " + path + ")", settings.tvGetLogTitle.getText().toString());
        assertTrue(path, new String(Files.readAllBytes(new File(path).toPath()), "UTF-8").contains("Log Recorder"));
    }
}
