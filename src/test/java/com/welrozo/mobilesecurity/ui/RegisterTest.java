package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.welrozo.mobilesecurity.connect.CallHttps;
import com.welrozo.mobilesecurity.login.ConfigUserService;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.api.ApiConfig;
import app.context.LocaleHelper;
import app.data.scan.FirewallDatabase;
import app.data.scan.SpamDb;
import app.util2.PrefsStore;
import server.StandInServer;

/** Registration from the phone-number page of the first start (RegisterPresenter, then RegisterActivity). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    static final String NUMBER = ContactsTestbed.NUMBER;

    @Before
    public void firstStart() throws Exception {
        ContactsTestbed.setUp();
        // A phone of today: no IMEI for apps, an Android ID instead.
        android.provider.Settings.Secure.putString(ContactsTestbed.app.getContentResolver(), "android_id", "9774d56d682e549c");
        StandInServer.start();
        PrefsStore.storeValueWithContext("show_policy", 1, ContactsTestbed.app);
        LocaleHelper.saveStoredOperator(ContactsTestbed.app, "VN");
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** The splash page: the number typed, Next; the code SMS goes out and the code step opens. */
    static RegisterActivity codeStep() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.dialogManager.phoneInput.setText("0912345678");
        splash.dialogManager.nextButton.performClick();
        ContactsTestbed.until(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, register.layoutInputCode.getVisibility());
        return register;
    }

    static RegisterActivity codeTyped() throws Exception {
        RegisterActivity register = codeStep();
        register.edtCode.setText(StandInServer.codeFor(NUMBER));
        register.btnStep2.performClick();
        return register;
    }

    static void assertLoggedIn(RegisterActivity register) throws Exception {
        ContactsTestbed.until(register::isFinishing);
        Intent main = shadowOf(register).getNextStartedActivity();
        assertEquals("com.welrozo.mobilesecurity.ACTION_NEW_USER_LOGIN", main.getAction());
        assertEquals(1, (int) PrefsStore.getValueWithContext("id", 0, ContactsTestbed.app));
        assertFalse(((String) PrefsStore.getValueWithContext("ie", "", ContactsTestbed.app)).isEmpty());
    }

    /** The password step: a new password, and the account is made. */
    static void createsThePassword(RegisterActivity register) throws Exception {
        ContactsTestbed.until(() -> register.layoutCreatePassword.getVisibility() == View.VISIBLE);
        register.edtPassword1.setText("secret12");
        register.edtPassword2.setText("secret12");
        register.btnStep3.performClick();
        assertLoggedIn(register);
    }

    /** The number has an account, last signed in on another phone. */
    static void accountOnAnotherPhone() throws Exception {
        ContactsTestbed.register();
        CallHttps.callHttps(ApiConfig.getUserUrl(), new JSONObject().put("type", 4).put("number", NUMBER)
                .put("password", "pass1234").put("imei", "356938035640000"));
        PrefsStore.storeValueWithContext("id", 0, ContactsTestbed.app);
    }

    /** The login step: the password, "other device" OK; the account moves here. */
    static void logsInFromAnotherPhone(RegisterActivity register) throws Exception {
        ContactsTestbed.until(() -> register.layoutLogin.getVisibility() == View.VISIBLE);
        register.edtLoginPassword.setText("pass1234");
        register.btnStep4.performClick();
        assertEquals(register.getString(R.string.antitheft_other_device),
                ((ViscDialog) ShadowDialog.getLatestDialog()).tvContent.getText().toString());
        ContactsTestbed.confirm();
        assertLoggedIn(register);
        assertEquals(MSTelephony.getImei(ContactsTestbed.app), PrefsStore.getValueWithContext("fd", "", ContactsTestbed.app));
    }

    /** T1: phone number, the SMS code, a new password: the account is made and the main screen opens. */
    @Test
    public void newNumberRegisters() throws Exception {
        createsThePassword(codeTyped());
    }

    /** T2: a number with an account on another phone: code, login step, "other device" OK; the account moves here. */
    @Test
    public void knownNumberLogsIn() throws Exception {
        accountOnAnotherPhone();
        logsInFromAnotherPhone(codeTyped());
    }

    /** On mobile data, Peru shown first, the user picks Viet Nam (its edition signs up over 3G): a step opens with no number typed. */
    static RegisterActivity mobileDataStep() throws Exception {
        shadowOf((ConnectivityManager) ContactsTestbed.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        StandInServer.onMobileData(NUMBER);
        LocaleHelper.saveStoredOperator(ContactsTestbed.app, "PE");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Spinner countries = (Spinner) splash.findViewById(R.id.spinner_multilanguage);
        countries.getOnItemSelectedListener().onItemSelected(countries, null, 0, 0); // Viet Nam
        ContactsTestbed.until(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NUMBER, next.getStringExtra("db"));
        return Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    /** T1 on mobile data: the operator's network tells the number; the password step opens and the account is made. */
    @Test
    public void mobileDataSignsUpWithoutTheNumber() throws Exception {
        createsThePassword(mobileDataStep());
    }

    /** T2 on mobile data: the number has an account on another phone, so the login step opens. */
    @Test
    public void mobileDataLogsInAKnownNumber() throws Exception {
        accountOnAnotherPhone();
        logsInFromAnotherPhone(mobileDataStep());
    }

    /** T3: "send the code again" sends a new code and holds the button for 120 s. */
    @Test
    public void resendCodeCountsDown() throws Exception {
        RegisterActivity register = codeStep();
        String first = StandInServer.codeFor(NUMBER);
        register.btnRequestCode.performClick();
        ContactsTestbed.until(() -> !first.equals(StandInServer.codeFor(NUMBER)));
        assertNotEquals(first, StandInServer.codeFor(NUMBER));
        String again = register.getString(R.string.register_request_code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertFalse(register.btnRequestCode.isEnabled());
        assertNotEquals(again, register.btnRequestCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(register.btnRequestCode.isEnabled());
        assertEquals(again, register.btnRequestCode.getText().toString());
    }

    /** T22: logging in on a new install brings back the profile kept on the server (firewall mode and lists, SIM tracking). */
    @Test
    public void loginRestoresTheProfile() throws Exception {
        android.content.Context app = ContactsTestbed.app;
        SpamDb.instance = null;
        SpamDb.initialize(new SpamDb.SpamDbHelper(app));
        FirewallDatabase.instance = null;
        FirewallDatabase.init(new FirewallDatabase.FirewallDbHelper(app));
        ContactsTestbed.register();
        JSONObject user = new JSONObject().put("number", NUMBER).put("token", PrefsStore.getValueWithContext("ie", "", app));
        CallHttps.callHttps(ApiConfig.getApiUrl(), new JSONObject(user.toString()).put("type", 1).put("mode", 1));
        CallHttps.callHttps(ApiConfig.getApiUrl(), new JSONObject(user.toString()).put("type", 0).put("whitelist", "[\"84987000111\"]"));
        CallHttps.callHttps(ApiConfig.getApiUrl(), new JSONObject(user.toString()).put("type", 3).put("list", "[\"8419001234\"]"));
        CallHttps.callHttps(ApiConfig.getBaseUrl() + "ws_api/agent/simtrack", new JSONObject(user.toString()).put("mode", 1));
        PrefsStore.storeValueWithContext("id", 0, app);
        RegisterActivity register = codeTyped();
        ContactsTestbed.until(() -> register.layoutLogin.getVisibility() == View.VISIBLE);
        register.edtLoginPassword.setText("pass1234");
        register.btnStep4.performClick();
        ContactsTestbed.until(register::isFinishing);
        Intent intent;
        do {
            intent = shadowOf(ContactsTestbed.app).getNextStartedService();
        } while (!ConfigUserService.class.getName().equals(intent.getComponent().getClassName()));
        Robolectric.buildService(ConfigUserService.class, intent).create().get().onHandleIntent(intent);
        assertTrue((Boolean) PrefsStore.getValueWithContext("ca", false, app));
        assertEquals(Arrays.asList("84987000111"), FirewallDatabase.getInstance().getWhitelist());
        assertEquals(Arrays.asList("8419001234"), SpamDb.getInstance().getBlackNumbers(-1));
        assertEquals(1, (int) PrefsStore.getValueWithContext("qyr", 0, app));
        assertFalse(((String) PrefsStore.getValueWithContext("gu", "", app)).isEmpty());
    }
}
