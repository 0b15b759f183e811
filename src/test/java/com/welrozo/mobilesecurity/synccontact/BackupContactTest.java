package com.welrozo.mobilesecurity.synccontact;

import static com.welrozo.mobilesecurity.synccontact.ContactsTestbed.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.data.scan.RestoreDb;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.synccontact.ui.BackupContactFragment2;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import sync.restore.view.RestoreRecord;

/** C2–C4: the backup tab; C5: the cloud list fetched at login. */
@RunWith(RobolectricTestRunner.class)
public class BackupContactTest {

    @Before
    public void setUp() throws Exception {
        ContactsTestbed.setUp();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private BackupContactFragment2 tapBackUp() {
        BackupContactFragment2 tab = show(new BackupContactFragment2());
        tab.getView().findViewById(R.id.btn_backup).performClick();
        return tab;
    }

    private static String text(BackupContactFragment2 tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    /** C2: Back up (device box checked by default), OK: a vCard file named by the backup time and a type-1 record. */
    @Test
    public void backUpToDeviceWritesVcardFileAndRecord() throws Exception {
        registerLocally();
        addContact("Lan", row("phone_v2", "data1", "0987 654 321", "data2", 2));
        tapBackUp();
        confirm();
        runStartedBackupService();

        RestoreRecord record = RestoreDb.getInstance().getBackups().get(0);
        assertEquals(1, record.type);
        String vcard = new String(Files.readAllBytes(backupFile(record.timeMillis).toPath()), "UTF-8");
        assertTrue(vcard, vcard.startsWith("BEGIN:VCARD\r\nVERSION:2.1\r\n") && vcard.contains("FN:Lan\r\n")
                && vcard.contains("TEL;CELL:0987 654 321\r\n") && vcard.endsWith("END:VCARD\r\n"));
        assertEquals(app.getString(R.string.backup_contact_backup_success_with_number, 1), ShadowToast.getTextOfLatestToast());
    }

    /** C2 error path: the receiver tells "no contacts" by the service's exact error text; nothing is recorded. */
    @Test
    public void backUpWithoutContactsSaysThereAreNone() {
        registerLocally();
        PrefsStore.storeValueWithContext("qqq", true, app); // "don't ask again" ticked earlier
        tapBackUp();
        runStartedBackupService();

        assertEquals(app.getString(R.string.backup_contact_backup_failed_because_contact_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(RestoreDb.getInstance().getBackups().isEmpty());
    }

    /** C3: both boxes: the file is uploaded, the record becomes type 3 and the cloud count shows 1 of 5. */
    @Test
    public void backUpToBothUploadsAndCountsTheCloudCopy() throws Exception {
        StandInServer.start();
        register();
        addContact("Lan", row("phone_v2", "data1", "0987654321", "data2", 2));
        BackupContactFragment2 tab = show(new BackupContactFragment2());
        tab.getView().findViewById(R.id.cb_backup_on_cloud).performClick();
        tab.getView().findViewById(R.id.btn_backup).performClick();
        confirm();
        runStartedBackupService();

        RestoreRecord record = RestoreDb.getInstance().getBackups().get(0);
        assertEquals(3, record.type);
        assertEquals("[\"" + record.timeMillis + "\"]", PrefsStore.getValue("BACKUP_CONTACT_CLOUD_LIST", ""));
        assertEquals(app.getString(R.string.backup_contact_backup_success_with_number, 1), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.backup_contact_on_cloud_with_number, 1, 5), text(tab, R.id.tv_backup_on_cloud));
    }

    /** C4: with no last time stored, the newest cloud backup gives it (found off the main thread). */
    @Test
    public void showsLastBackupTimeFromCloudListAndCloudCount() throws Exception {
        registerLocally();
        PrefsStore.storeValue("BACKUP_CONTACT_CLOUD_LIST", "[1500000000000,1400000000000]");
        BackupContactFragment2 tab = show(new BackupContactFragment2());
        String expected = app.getString(R.string.backup_contact_backup_last_time,
                new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.getDefault()).format(new Date(1500000000000L)));
        until(() -> text(tab, R.id.tv_last_backup_time).equals(expected));

        assertEquals(expected, text(tab, R.id.tv_last_backup_time));
        assertEquals(app.getString(R.string.backup_contact_on_cloud_with_number, 2, 5), text(tab, R.id.tv_backup_on_cloud));
    }

    /** C5: the cloud list merged with the device's backups: both 3, cloud only 2, device only 1; newest is the last time. */
    @Test
    public void cloudListAtLoginIsMergedWithDeviceBackups() throws Exception {
        StandInServer.start();
        register();
        String vcard = "BEGIN:VCARD\r\nVERSION:2.1\r\nFN:Lan\r\nEND:VCARD\r\n";
        writeBackup(1000, vcard); // device backups, recorded when they were made
        writeBackup(3000, vcard);
        RestoreDb.getInstance().insertBackup(new RestoreRecord(1000, 1));
        RestoreDb.getInstance().insertBackup(new RestoreRecord(3000, 1));
        uploadBackup(1000, vcard);
        uploadBackup(2000, vcard);
        new Thread(new backup.sync.BackupRunnable(app)).start(); // as ConfigUserService does after login
        until(() -> RestoreDb.getInstance().getBackups().size() == 3);

        StringBuilder rows = new StringBuilder();
        for (RestoreRecord r : RestoreDb.getInstance().getBackups()) {
            rows.append(r.timeMillis).append(':').append(r.type).append(' ');
        }
        assertEquals("3000:1 2000:2 1000:3 ", rows.toString());
        assertEquals(3000L, (long) PrefsStore.getValue("BACKUP_CONTACT_LAST_TIME", 0L));
    }
}
