package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util2.PrefsStore;
import server.StandInServer;

/** T10: the password gate (server type 4 login) ends with RESULT_OK only on the right password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Before
    public void registered() throws Exception {
        ContactsTestbed.setUp();
        StandInServer.start();
        ContactsTestbed.register();
        // Registration on this phone binds the account to its IMEI.
        PrefsStore.storeValueWithContext("fd", MSTelephony.getImei(ContactsTestbed.app), ContactsTestbed.app);
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    private LoginActivity logIn(String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.edtLoginPassword.setText(password);
        login.btnStep1.performClick();
        ContactsTestbed.until(login::isFinishing);
        return login;
    }

    @Test
    public void rightPasswordReturnsOk() throws Exception {
        LoginActivity login = logIn("pass1234");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void wrongPasswordStays() throws Exception {
        LoginActivity login = logIn("wrong999");
        assertFalse(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
    }
}
