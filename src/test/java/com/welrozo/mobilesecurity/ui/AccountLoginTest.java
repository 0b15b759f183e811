package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;
import com.welrozo.mobilesecurity.IncomingSms;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.context.LocaleHelper;
import app.util2.PrefsStore;
import server.StandInServer;

/** The anti-theft password screens of a registered user: re-login, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    static final String NUMBER = ContactsTestbed.NUMBER;

    @Before
    public void registered() throws Exception {
        registeredUser();
        AntiTheftConfig.getConfig(ContactsTestbed.app).setAntiTheftNumber1("84987654321");
    }

    /** A user registered on this phone and on the stand-in server. */
    static void registeredUser() throws Exception {
        ContactsTestbed.setUp();
        android.content.Context app = ContactsTestbed.app;
        // A phone of today: no IMEI for apps, an Android ID instead.
        android.provider.Settings.Secure.putString(app.getContentResolver(), "android_id", "9774d56d682e549c");
        StandInServer.start();
        ContactsTestbed.register();
        PrefsStore.storeValueWithContext("show_policy", 1, app);
        PrefsStore.storeValueWithContext("dr", true, app);
        PrefsStore.storeValueWithContext("fd", MSTelephony.getImei(app), app);
        LocaleHelper.saveStoredOperator(app, "VN");
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** T5: the anti-theft settings ask for the password again; the right one opens the trusted-number screen. */
    @Test
    public void antitheftSettingsAskThePassword() throws Exception {
        MSActivity main = Robolectric.buildActivity(MSActivity.class).setup().get();
        main.findViewById(R.id.layout_menu_antitheft).performClick();
        ContactsTestbed.idle();
        main.findViewById(R.id.btn_config).performClick();
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(AntiTheftLoginActivity.class.getName(), asked.getComponent().getClassName());
        AntiTheftLoginActivity login = Robolectric.buildActivity(AntiTheftLoginActivity.class, asked).setup().get();
        login.edtLoginPassword.setText("pass1234");
        login.btnStep1.performClick();
        ContactsTestbed.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);
        ContactsTestbed.idle();
        assertTrue(main.findViewById(R.id.edt_phone_number1).isShown());
    }

    /** T4: the code SMS for a forgotten password fills itself in and is checked; a new password is set. */
    @Test
    public void forgotPasswordCodeSmsFillsIn() throws Exception {
        AntiTheftLoginActivity login = Robolectric.buildActivity(AntiTheftLoginActivity.class).setup().get();
        login.findViewById(R.id.btn_forgot_password).performClick();
        ContactsTestbed.until(() -> login.layoutInputCode.getVisibility() == View.VISIBLE);
        String code = StandInServer.codeFor(NUMBER);
        IncomingSms.deliver(ContactsTestbed.app, "8419001234", "Code: " + code);
        ContactsTestbed.idle();
        assertEquals(code, login.edtCode.getText().toString());
        ContactsTestbed.until(() -> login.layoutCreatePassword.getVisibility() == View.VISIBLE);
        login.edtPassword1.setText("newpass99");
        login.edtPassword2.setText("newpass99");
        login.btnStep3.performClick();
        ContactsTestbed.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /** T4 given up: Back on the code step brings the password field back. */
    @Test
    public void backFromTheCodeStepShowsTheLogin() throws Exception {
        AntiTheftLoginActivity login = Robolectric.buildActivity(AntiTheftLoginActivity.class).setup().get();
        login.findViewById(R.id.btn_forgot_password).performClick();
        ContactsTestbed.until(() -> login.layoutInputCode.getVisibility() == View.VISIBLE);
        login.findViewById(R.id.btn_back).performClick();
        assertEquals(View.VISIBLE, login.layoutLogin.getVisibility());
    }

    /** T6: forgotten password on the password gate: a code to the user, a new password, the gate opens. */
    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        String oldToken = (String) PrefsStore.getValueWithContext("ie", "", ContactsTestbed.app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_forgot_password).performClick();
        ContactsTestbed.until(() -> login.layoutInputCode.getVisibility() == View.VISIBLE);
        login.edtCode.setText(StandInServer.codeFor(NUMBER));
        login.btnStep2.performClick();
        ContactsTestbed.until(() -> login.layoutCreatePassword.getVisibility() == View.VISIBLE);
        login.edtPassword1.setText("newpass99");
        login.edtPassword2.setText("newpass99");
        login.btnStep3.performClick();
        ContactsTestbed.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNotEquals(oldToken, PrefsStore.getValueWithContext("ie", "", ContactsTestbed.app));
    }
}
