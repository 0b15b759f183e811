package com.welrozo.mobilesecurity.antispam;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;
import com.welrozo.mobilesecurity.ui.RegisterActivity;
import com.welrozo.mobilesecurity.IncomingSms;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util2.PrefsStore;
import server.StandInServer;

/** A22: the registration code SMS fills itself in on the registration screen. */
@RunWith(RobolectricTestRunner.class)
public class SmsListenerTest {

    @Before
    public void setUp() throws Exception {
        ContactsTestbed.setUp();
        // A phone of today: no IMEI for apps, an Android ID instead.
        Settings.Secure.putString(ContactsTestbed.app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** As Android delivers an SMS: an ordered broadcast to the manifest's receivers. */
    static void receive(String sender, String text) {
        IncomingSms.deliver(ContactsTestbed.app, sender, text);
        ContactsTestbed.idle();
    }

    @Test
    public void registrationCodeSmsIsFilledInAndChecked() throws Exception {
        PrefsStore.storeValue("ha", ContactsTestbed.NUMBER);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, new Intent(ContactsTestbed.app,
                RegisterActivity.class).putExtra("db", ContactsTestbed.NUMBER)).setup().get();
        register.btnRequestCode.performClick();
        ContactsTestbed.until(() -> StandInServer.codeFor(ContactsTestbed.NUMBER) != null);
        String code = StandInServer.codeFor(ContactsTestbed.NUMBER);
        receive("8419001234", "Code: " + code);
        assertEquals(code, register.edtCode.getText().toString());
        ContactsTestbed.until(() -> register.layoutCreatePassword.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, register.layoutCreatePassword.getVisibility());
    }
}
