package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antimalware.ScanTestbed;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The support screen and the partner-app screens, opened from the drawer (viettel edition). */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    MSActivity main;

    private void openDrawerItem(int id) throws Exception {
        if (main == null) {
            ContactsTestbed.setUp();
            Application app = ScanTestbed.setUp(true);
            PrefsStore.storeValueWithContext("dr", true, app);
            main = Robolectric.buildActivity(MSActivity.class, new Intent(app, MSActivity.class)).setup().get();
            ContactsTestbed.idle();
        }
        main.findViewById(id).performClick();
        ContactsTestbed.idle();
        main.getSupportFragmentManager().executePendingTransactions();
    }

    /** The next activity started with that action and data, skipping others the app started. */
    private Intent started(String action, String data) {
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (action.equals(i.getAction()) && data.equals(i.getDataString())) return i;
        }
        return null;
    }

    /** S13: "call" asks for the call permission first, then calls the edition's number; "e-mail" writes to its address. */
    @Test
    public void supportCallsAndWrites() throws Exception {
        openDrawerItem(R.id.layout_menu_support);
        assertTrue(BackgroundTestbed.shown(main, SupportFragment.class) != null);
        main.findViewById(R.id.layout_action_call).performClick();
        ContactsTestbed.idle();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(started(Intent.ACTION_CALL, "tel:1800"));
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.findViewById(R.id.layout_action_call).performClick();
        ContactsTestbed.idle();
        assertTrue(started(Intent.ACTION_CALL, "tel:1800") != null);
        main.findViewById(R.id.layout_action_send).performClick();
        ContactsTestbed.idle();
        assertTrue(started(Intent.ACTION_SENDTO, "mailto:support@localhost") != null);
    }

    /** S14: the cleaner and app-lock screens, shown while those apps are missing, send the user to their market pages. */
    @Test
    public void partnerScreensOpenTheMarket() throws Exception {
        openDrawerItem(R.id.layout_menu_cleaner);
        BackgroundTestbed.shown(main, CleanerFragment.class).getView().findViewById(R.id.btn_active).performClick();
        assertTrue(started(Intent.ACTION_VIEW, "market://details?id=com.welrozo.cleaner") != null);
        ContactsTestbed.idle();
        openDrawerItem(R.id.layout_menu_app_lock);
        BackgroundTestbed.shown(main, AppLockFragment.class).getView().findViewById(R.id.btn_active).performClick();
        assertTrue(started(Intent.ACTION_VIEW, "market://details?id=com.welrozo.applock") != null);
    }
}
