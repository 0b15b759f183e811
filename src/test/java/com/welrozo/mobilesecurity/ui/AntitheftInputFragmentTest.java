package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertTrue;

import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.context.LocaleHelper;

import app.util2.PrefsStore;
import server.StandInServer;

/** T8: the two trusted numbers typed in and saved are kept (the upload to the server is not checked here). */
@RunWith(RobolectricTestRunner.class)
public class AntitheftInputFragmentTest {
    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void saveKeepsAndUploadsTheNumbers() throws Exception {
        ContactsTestbed.setUp();
        StandInServer.start();
        ContactsTestbed.register();
        android.content.Context app = ContactsTestbed.app;
        // Registered on this phone, as MSActivityTest sets it up; the screen is hosted by the main activity.
        PrefsStore.storeValueWithContext("show_policy", 1, app);
        PrefsStore.storeValueWithContext("dr", true, app);
        PrefsStore.storeValueWithContext("fd", MSTelephony.getImei(app), app);
        LocaleHelper.saveStoredOperator(app, "VN");
        MSActivity main = Robolectric.buildActivity(MSActivity.class).setup().get();
        AntitheftInputFragment input = new AntitheftInputFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, input).commitNow();
        ContactsTestbed.idle();
        input.edtPhoneNumber1.setText("0987654321");
        input.edtPhoneNumber2.setText("0912000111");
        input.btnSave.performClick();
        AntiTheftConfig config = AntiTheftConfig.getConfig(ContactsTestbed.app);
        assertTrue(config.getAntiTheftNumber1(), config.getAntiTheftNumber1().endsWith("987654321"));
        assertTrue(config.getAntiTheftNumber2(), config.getAntiTheftNumber2().endsWith("912000111"));
    }
}
