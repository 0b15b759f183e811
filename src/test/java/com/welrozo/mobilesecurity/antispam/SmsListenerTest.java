package com.welrozo.mobilesecurity.antispam;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;
import com.welrozo.mobilesecurity.ui.RegisterActivity;

import java.io.ByteArrayOutputStream;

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

    /** An SMS-DELIVER PDU (no SMSC, international sender, GSM 7-bit text). */
    static byte[] pdu(String sender, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        out.write(4);
        out.write(sender.length());
        out.write(0x91);
        String digits = sender.length() % 2 == 1 ? sender + "F" : sender;
        for (int i = 0; i < digits.length(); i += 2) {
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        out.write(0);
        out.write(0);
        for (int i = 0; i < 7; i++) out.write(0x11);
        out.write(text.length());
        int acc = 0, bits = 0;
        for (char c : text.toCharArray()) {
            acc |= (c & 0x7f) << bits;
            for (bits += 7; bits >= 8; bits -= 8, acc >>= 8) out.write(acc & 0xff);
        }
        if (bits > 0) out.write(acc & 0xff);
        return out.toByteArray();
    }

    /** As Android delivers an SMS: an ordered broadcast to the manifest's receivers. */
    static void receive(String sender, String text) {
        ContactsTestbed.app.sendOrderedBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu(sender, text)}).putExtra("format", "3gpp"), null);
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
