package com.welrozo.mobilesecurity.synccontact;

import static com.welrozo.mobilesecurity.synccontact.ContactsTestbed.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.data.scan.RestoreDb;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.MSActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sync.restore.view.RestoreRecord;

/** C14: logging out wipes the backup records. */
@RunWith(RobolectricTestRunner.class)
public class ContactWipeTest {

    @Before
    public void setUp() throws Exception {
        ContactScreenTest.registeredOnMainScreen();
    }

    /** C14: two backups recorded; drawer "log out", OK: the restore list and the cloud list are empty, the database still usable. */
    @Test
    public void logoutWipesBackupRecords() throws Exception {
        RestoreDb.getInstance().insertBackup(new RestoreRecord(1000, 1));
        RestoreDb.getInstance().insertBackup(new RestoreRecord(2000, 3));
        PrefsStore.storeValue("BACKUP_CONTACT_CLOUD_LIST", "[\"2000\"]");
        MSActivity main = Robolectric.buildActivity(MSActivity.class,
                new Intent(app, MSActivity.class).setAction("com.welrozo.mobilesecurity.ACTION_SCAN_ALL")).setup().get();
        idle();
        main.findViewById(R.id.tv_logout).performClick();
        idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_positive).performClick();
        until(() -> RestoreDb.getInstance().getBackups().isEmpty());

        assertTrue(RestoreDb.getInstance().getBackups().isEmpty());
        assertEquals("", PrefsStore.getValue("BACKUP_CONTACT_CLOUD_LIST", ""));
        RestoreDb.getInstance().insertBackup(new RestoreRecord(3000, 1));
        assertEquals(1, RestoreDb.getInstance().getBackups().size());
    }
}
