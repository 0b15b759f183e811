package com.welrozo.mobilesecurity.antitheft.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.services.LockService;
import com.welrozo.mobilesecurity.IncomingSms;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ConfigLoader;
import app.context.LocaleHelper;

/** T13: a command SMS from a trusted number runs; the same SMS from anyone else does nothing. */
@RunWith(RobolectricTestRunner.class)
public class CommandExecutingSmsReceiverTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // MSApplication's start-up thread turns anti-theft on.
        for (int i = 0; i < 200 && !AntiTheftConfig.getConfig(app).isAntiTheftActive(); i++) {
            pause();
        }
        AntiTheftConfig.getConfig(app).setAntiTheftNumber1("84912345678");
    }

    /** A real pause: the command runs on its own thread (SystemClock.sleep only moves Robolectric's clock). */
    static void pause() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    void receive(String sender, String text) {
        IncomingSms.deliver(app, sender, text);
        // The command runs on its own thread.
        for (int i = 0; i < 200 && !AntiTheftConfig.getConfig(app).isLockSet(); i++) {
            pause();
        }
    }

    Intent startedLockService() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (LockService.class.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }

    @Test
    public void lockFromTrustedNumberLocksWithTheGivenPassword() {
        receive("84912345678", "KHOA 2468");
        assertTrue(AntiTheftConfig.getConfig(app).isLockSet());
        assertEquals("2468", AntiTheftConfig.getConfig(app).getUnlockPass());
    }

    /** The PE edition's lock is a paid command: without a valid licence it does not run. */
    @Test
    public void lockOnThePeEditionStaysBehindTheLicence() throws Exception {
        LocaleHelper.saveStoredOperator(app, "PE");
        ConfigLoader.loadEdition(app, "bitel");
        receive("84912345678", "KHOA 2468");
        assertFalse(AntiTheftConfig.getConfig(app).isLockSet());
        assertEquals("", AntiTheftConfig.getConfig(app).getUnlockPass());
    }

    @Test
    public void lockFromUnknownNumberIsIgnored() {
        receive("84900000000", "KHOA 2468");
        assertFalse(AntiTheftConfig.getConfig(app).isLockSet());
        assertNull(startedLockService());
    }
}
