package com.welrozo.mobilesecurity.antitheft;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.view.accessibility.AccessibilityEvent;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antispam.SpamInboxTest;
import com.welrozo.mobilesecurity.antitheft.receivers.MobileDeviceAdmin;
import com.welrozo.mobilesecurity.antitheft.services.MSAccessibility;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;
import com.welrozo.mobilesecurity.ui.AntitheftInputFragment;
import com.welrozo.mobilesecurity.ui.LoginActivity;
import com.welrozo.mobilesecurity.ui.MSActivity;
import com.welrozo.mobilesecurity.ui.dialog.Dialog;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSmsManager;

import server.StandInServer;

/** The device side of anti-theft: protection against removal, and the phone's answer to a stranger's unlock tries. */
@RunWith(RobolectricTestRunner.class)
public class AntiTheftDeviceTest {

    /** The next activity started (by the screen, or else the app) with that action or class. */
    static Intent started(Activity from, String what) {
        for (Intent i; (i = from != null ? shadowOf(from).getNextStartedActivity()
                : shadowOf(ContactsTestbed.app).getNextStartedActivity()) != null; ) {
            if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** T9: anti-uninstall on: the app becomes device admin, the accessibility service is shown how; opening the admin-removal screen then asks the password. */
    @Test
    public void antiUninstallGuardsTheAdminScreen() throws Exception {
        ActivityController<MSActivity> home = AntiTheftScreenTest.home(false);
        MSActivity main = home.get();
        AntiTheftConfig.getConfig(main).setLastTimeLogin();
        main.findViewById(R.id.btn_config).performClick();
        ContactsTestbed.idle();
        AntitheftInputFragment input = AntiTheftScreenTest.shown(main, AntitheftInputFragment.class);
        input.cbAntiUninstall.performClick();
        ContactsTestbed.confirm();
        Intent ask = started(main, DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        ComponentName admin = new ComponentName(main, MobileDeviceAdmin.class);
        assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        // The user makes the app device admin (the accessibility service sees it too); the
        // accessibility settings open with the instruction.
        MSAccessibility guard = Robolectric.setupService(MSAccessibility.class);
        for (Context c : new Context[]{main, guard, ContactsTestbed.app}) {
            shadowOf((DevicePolicyManager) c.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
        }
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(started(main, Settings.ACTION_ACCESSIBILITY_SETTINGS));
        Intent instruction = started(main, Dialog.class.getName());
        assertTrue(instruction.getStringExtra("content").contains(main.getString(R.string.app_name)));
        // The user turns the service on and comes back: the switch shows the protection on.
        Settings.Secure.putInt(main.getContentResolver(), "accessibility_enabled", 1);
        Settings.Secure.putString(main.getContentResolver(), "enabled_accessibility_services",
                main.getPackageName() + "/" + MSAccessibility.class.getName());
        home.pause().resume();
        assertTrue(input.cbAntiUninstall.isChecked());
        // Later the system's "deactivate device admin" screen comes up: the password is asked, the app's screen closes.
        MSAccessibility.lastPkg = "";
        AccessibilityEvent window = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        window.setPackageName("com.android.settings");
        window.setClassName("com.android.settings.DeviceAdminAdd");
        guard.onAccessibilityEvent(window);
        ContactsTestbed.idle();
        assertNotNull(started(null, LoginActivity.class.getName()));
        assertTrue(main.isFinishing());
    }

    /** T19: the third wrong screen unlock in a row takes a picture with the front camera; it reaches the server with the result, and the trusted number is told. */
    @Test
    @Config(shadows = {SpamInboxTest.Radio.class, FrontCamera.class}, instrumentedPackages = "com.welrozo.mobilesecurity.antitheft.actions.sms") // a sandbox of its own: SmsManager keeps its first shadow
    public void thirdFailedUnlockSendsAPhoto() throws Exception {
        ContactsTestbed.setUp();
        StandInServer.start();
        ContactsTestbed.register();
        FrontCamera.fitted();
        Context app = ContactsTestbed.app;
        AntiTheftConfig.getConfig(app).setAntiTheftNumber1("84987654321");
        Intent failed = new Intent(DeviceAdminReceiver.ACTION_PASSWORD_FAILED).setComponent(new ComponentName(app, MobileDeviceAdmin.class));
        ShadowSmsManager radio = shadowOf(SmsManager.getDefault());
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(failed);
            ContactsTestbed.idle();
        }
        Thread.sleep(200);
        assertNull(radio.getLastSentMultipartTextMessageParams());
        app.sendBroadcast(failed);
        try {
            ContactsTestbed.until(() -> !StandInServer.records(ContactsTestbed.NUMBER, "result").isEmpty());
        } finally {
            StandInServer.stop();
        }
        assertEquals(1, ShadowCamera.getLastOpenedCameraId()); // the front one
        JSONObject result = (JSONObject) StandInServer.records(ContactsTestbed.NUMBER, "result").get(0);
        assertEquals("success", result.getString("results_code"));
        assertArrayEquals(FrontCamera.JPEG, (byte[]) result.get("file"));
        assertEquals("84987654321", radio.getLastSentMultipartTextMessageParams().getDestinationAddress());
        assertEquals(app.getString(R.string.action_photo_success), radio.getLastSentMultipartTextMessageParams().getParts().get(0));
    }
}
