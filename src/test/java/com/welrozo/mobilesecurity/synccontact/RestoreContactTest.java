package com.welrozo.mobilesecurity.synccontact;

import static com.welrozo.mobilesecurity.synccontact.ContactsTestbed.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.data.scan.RestoreDb;
import app.util2.PrefsStore;

import backup.sync.BackupClient;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.synccontact.backup.BackupContactService;
import com.welrozo.mobilesecurity.synccontact.ui.BackupContactFragment2;
import com.welrozo.mobilesecurity.synccontact.ui.RestoreContactFragment2;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import sync.restore.view.RestoreRecord;

/** C6–C8: the restore tab lists, restores and deletes backups. */
@RunWith(RobolectricTestRunner.class)
public class RestoreContactTest {
    private static final String LAN = "BEGIN:VCARD\r\nVERSION:2.1\r\nN:;Lan;;;\r\nFN:Lan\r\nTEL;CELL:0987654321\r\nEND:VCARD\r\n";

    @Before
    public void setUp() throws Exception {
        ContactsTestbed.setUp();
        registerLocally();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** The restore tab with the recorded backups; row i tapped and its menu entry chosen (0 restore, 1 delete). */
    private static RestoreContactFragment2 pick(int row, int entry) {
        RestoreContactFragment2 tab = show(new RestoreContactFragment2());
        tab.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        tab.recyclerView.layout(0, 0, 480, 800);
        tab.recyclerView.getChildAt(row).performClick();
        idle();
        choose(entry);
        return tab;
    }

    private static void record(long time, int type) {
        RestoreDb.getInstance().insertBackup(new RestoreRecord(time, type));
    }

    /** C6: newest first, each row showing its time. */
    @Test
    public void listsBackupsNewestFirst() {
        record(1000, 1);
        record(2000, 3);
        RestoreContactFragment2 tab = show(new RestoreContactFragment2());

        assertEquals(2, tab.recyclerView.getAdapter().getItemCount());
        assertEquals(new RestoreRecord(2000, 3).getFormattedTime(), tab.records.get(0).getFormattedTime());
        assertEquals(View.VISIBLE, tab.recyclerView.getVisibility());
    }

    /**
     * C7 and the vCard round trip: a contact with every field kind the backup writes comes back
     * the same from the device file; restoring it again adds nothing.
     */
    @Test
    public void backupOfEveryFieldKindRestoresTheSameContact() {
        addContact("Nguyễn Văn An",
                row("phone_v2", "data1", "0912 345 678", "data2", 2, "is_primary", 1),
                row("phone_v2", "data1", "024 3826 1234", "data2", 0, "data3", "Văn phòng"),
                row("email_v2", "data1", "an@example.com", "data2", 2),
                row("postal-address_v2", "data4", "12 Lý Thái Tổ; tầng 3", "data7", "Hà Nội", "data10", "Việt Nam", "data2", 1),
                row("organization", "data1", "Công ty ABC", "data4", "Kế toán", "data2", 1),
                row("im", "data1", "an.nguyen", "data5", 3, "data2", 1),
                row("contact_event", "data1", "1990-05-17", "data2", 3),
                row("note", "data1", "Gặp ở hội nghị\nnăm 2016"),
                row("nickname", "data1", "Anh Ba"),
                row("website", "data1", "https://example.com/an"),
                row("sip_address", "data1", "an@sip.example.com", "data2", 1),
                row("photo", "data15", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9}));
        List<String> before = dataRows();
        Intent backUp = new Intent(app, BackupContactService.class).putExtra("type", 1);
        app.startService(backUp);
        runStartedBackupService();
        contacts.clear();

        pick(0, 0);
        assertEquals(before, dataRows());
        assertEquals(app.getString(R.string.backup_contact_restore_successfully_with_count, 1), ShadowToast.getTextOfLatestToast());

        pick(0, 0);
        assertEquals(before, dataRows());
    }

    /** C7 from the cloud: the backup is downloaded (zip) and written into the contacts. */
    @Test
    public void cloudBackupIsDownloadedAndRestored() throws Exception {
        StandInServer.start();
        register();
        uploadBackup(2000, LAN);
        record(2000, 2);
        pick(0, 0);

        assertEquals("[vnd.android.cursor.item/name data1=Lan data2=Lan, vnd.android.cursor.item/phone_v2 data1=0987654321 data2=2]",
                dataRows().toString());
    }

    /** C7 error path: a device record whose file is gone. */
    @Test
    public void missingBackupFileSaysNotFound() {
        record(1000, 1);
        pick(0, 0);

        assertEquals(app.getString(R.string.backup_contact_restore_failed_not_found_record), ShadowToast.getTextOfLatestToast());
        assertTrue(dataRows().isEmpty());
    }

    /** C8 on the device: after OK, the file and the record are gone and the list says so. */
    @Test
    public void deletingDeviceBackupRemovesFileAndRecord() throws Exception {
        writeBackup(1000, LAN);
        record(1000, 1);
        RestoreContactFragment2 tab = pick(0, 1);
        confirm();
        until(() -> tab.records.isEmpty());

        assertFalse(backupFile(1000).exists());
        assertTrue(RestoreDb.getInstance().getBackups().isEmpty());
        assertEquals(app.getString(R.string.backup_contact_restore_del_on_cloud_successfully_with_name,
                new RestoreRecord(1000, 1).getFormattedTime()), ShadowToast.getTextOfLatestToast());
    }

    /** C8 on both: the server drops its copy too, and the cloud list no longer counts it. */
    @Test
    public void deletingBackupOnBothRemovesItFromTheServer() throws Exception {
        StandInServer.start();
        register();
        uploadBackup(2000, LAN);
        writeBackup(2000, LAN);
        record(2000, 3);
        PrefsStore.storeValue("BACKUP_CONTACT_CLOUD_LIST", "[\"2000\"]");
        RestoreContactFragment2 tab = pick(0, 1);
        confirm();
        until(() -> tab.records.isEmpty());

        assertNull(BackupClient.downloadFileBackup(app, "2000"));
        assertFalse(backupFile(2000).exists());
        assertEquals("[]", PrefsStore.getValue("BACKUP_CONTACT_CLOUD_LIST", ""));
    }

    /** C8 cloud only: the backup made to the cloud alone, deleted, stays gone after the next login's sync. */
    @Test
    public void deletedCloudOnlyBackupStaysGone() throws Exception {
        StandInServer.start();
        register();
        addContact("Lan", row("phone_v2", "data1", "0987654321", "data2", 2));
        BackupContactFragment2 backup = show(new BackupContactFragment2());
        backup.getView().findViewById(R.id.cb_backup_on_local).performClick();
        backup.getView().findViewById(R.id.cb_backup_on_cloud).performClick();
        backup.getView().findViewById(R.id.btn_backup).performClick();
        confirm();
        runStartedBackupService();
        assertEquals(2, RestoreDb.getInstance().getBackups().get(0).type);
        RestoreContactFragment2 tab = pick(0, 1);
        confirm();
        until(() -> tab.records.isEmpty());

        new backup.sync.BackupRunnable(app).run(); // as ConfigUserService does after the next login
        assertTrue(RestoreDb.getInstance().getBackups().isEmpty());
    }

    /** C8 error path: the server refuses (stale token); file and record stay. */
    @Test
    public void refusedCloudDeleteKeepsTheBackup() throws Exception {
        StandInServer.start();
        register();
        PrefsStore.storeValue("ie", "stale");
        writeBackup(2000, LAN);
        record(2000, 3);
        pick(0, 1);
        confirm();
        until(() -> app.getString(R.string.backup_contact_restore_del_on_cloud_failed).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(app.getString(R.string.backup_contact_restore_del_on_cloud_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(backupFile(2000).exists());
        assertEquals(1, RestoreDb.getInstance().getBackups().size());
    }
}
