package com.welrozo.mobilesecurity.antitheft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.widget.EditText;

import com.welrozo.mobilesecurity.Boot;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.receivers.DisablePowerOptionsReceiver;
import com.welrozo.mobilesecurity.antitheft.services.LockService;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The lock a command set: it survives a reboot, and the power menu stays shut while it holds. */
@RunWith(RobolectricTestRunner.class)
public class BootLockTest {
    AntiTheftConfig config;

    @Before
    public void locked() throws Exception {
        ContactsTestbed.setUp();
        ContactsTestbed.registerLocally();
        config = AntiTheftConfig.getConfig(ContactsTestbed.app);
        config.setUnlockPass("2468");
        config.setLock(true);
    }

    /** T18: after a reboot the lock screen is back; only the password the command gave opens it. */
    @Test
    public void lockIsBackAfterReboot() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        new Boot().onReceive(ContactsTestbed.app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent start = ServerCommandTest.started(LockService.class);
        assertTrue(start.getBooleanExtra("BOOT_COMPLETE", false));
        Robolectric.buildService(LockService.class, start).create().startCommand(0, 1);
        List<View> shown = ((ShadowWindowManagerImpl) Shadow.extract(ContactsTestbed.app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View lock = shown.get(shown.size() - 1);
        EditText password = lock.findViewById(R.id.edt_lock_password);
        password.setText("1111");
        lock.findViewById(R.id.btn_unlock).performClick();
        assertTrue(config.isLockSet());
        assertEquals("", password.getText().toString());
        password.setText("2468");
        lock.findViewById(R.id.btn_unlock).performClick();
        assertFalse(config.isLockSet());
    }

    /** T20: while locked, a power menu opened on the lit, locked screen is closed again. */
    @Test
    public void powerMenuIsClosedWhileLocked() {
        shadowOf((KeyguardManager) ContactsTestbed.app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        shadowOf((PowerManager) ContactsTestbed.app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(true);
        int before = shadowOf(ContactsTestbed.app).getBroadcastIntents().size();
        new DisablePowerOptionsReceiver().onReceive(ContactsTestbed.app, new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        List<Intent> sent = shadowOf(ContactsTestbed.app).getBroadcastIntents();
        assertEquals(before + 1, sent.size());
        assertEquals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, sent.get(sent.size() - 1).getAction());
    }
}
