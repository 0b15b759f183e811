package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;

import app.ui.listeners.PermissionFragment;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.MobilePermission;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    static final String[] CHECKED = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** M24: a screen opened after permissions were taken back warns; "Settings" asks for them all; once granted, no more warning. */
    @Test
    public void missingPermissionsAskedFor() throws Exception {
        BackgroundTestbed.setUp();
        shadowOf(BackgroundTestbed.app).grantPermissions(MobilePermission.INIT_PERMS);
        MSActivity main = BackgroundTestbed.open("ACTION_SCAN_ALL");
        shadowOf(BackgroundTestbed.app).denyPermissions(CHECKED); // taken back in the system settings
        main.findViewById(R.id.layout_menu_security_center).performClick();
        ContactsTestbed.idle();
        ViscDialog warning = (ViscDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.warning_permission_msg), warning.tvContent.getText().toString());
        warning.btPositive.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(Arrays.asList(CHECKED)));
        shadowOf(BackgroundTestbed.app).grantPermissions(PermissionFragment.REQUIRED_PERMISSIONS);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        Dialog before = ShadowDialog.getLatestDialog();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        ContactsTestbed.idle();
        assertSame("no new warning", before, ShadowDialog.getLatestDialog());
        assertEquals("the microphone was never asked for", false, PrefsStore.getValueWithContext("at_perm_record", false, BackgroundTestbed.app));
    }
}
