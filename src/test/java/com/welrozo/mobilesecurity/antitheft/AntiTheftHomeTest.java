package com.welrozo.mobilesecurity.antitheft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.webkit.WebView;

import com.welrozo.mobilesecurity.MSApplication;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;
import com.welrozo.mobilesecurity.ui.MSActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.context.LocaleHelper;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;
import app.util2.PrefsStore;

/** The anti-theft home screen, opened from the drawer by a registered user. */
@RunWith(RobolectricTestRunner.class)
public class AntiTheftHomeTest {
    MSActivity main;

    @Before
    public void openHome() throws Exception {
        ContactsTestbed.setUp();
        ContactsTestbed.registerLocally();
        android.content.Context app = ContactsTestbed.app;
        PrefsStore.storeValueWithContext("show_policy", 1, app);
        PrefsStore.storeValueWithContext("dr", true, app);
        PrefsStore.storeValueWithContext("fd", MSTelephony.getImei(app), app);
        LocaleHelper.saveStoredOperator(app, "VN");
        ((MSApplication) app).initLocation(); // the start of the app takes the operator's language and country
        main = Robolectric.buildActivity(MSActivity.class).setup().get();
        main.findViewById(R.id.layout_menu_antitheft).performClick();
        ContactsTestbed.idle();
    }

    /** T23: the home screen asks for device admin; "don't ask again" is kept and Settings opens the system request. */
    @Test
    public void homeAsksForDeviceAdmin() {
        ViscDialog dialog = (ViscDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.warning_device_admin), dialog.tvContent.getText().toString());
        dialog.cbAsk.performClick();
        assertFalse(AntiTheftConfig.getConfig(main).isAskDeviceAdminEnable());
        dialog.btPositive.performClick();
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, asked.getAction());
    }

    /** T12: the SMS-command help page shows the commands with the user's own number in the examples. */
    @Test
    public void commandHelpPageShowsOwnNumber() {
        ShadowDialog.getLatestDialog().dismiss();
        main.findViewById(R.id.btn_open_command).performClick();
        ContactsTestbed.idle();
        WebView web = main.findViewById(R.id.webiew);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("KHOA"));
        assertTrue(page, page.contains("0912345678") && !page.contains("01600000000"));
    }
}
