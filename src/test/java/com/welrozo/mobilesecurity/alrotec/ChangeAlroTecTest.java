package com.welrozo.mobilesecurity.alrotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;
import com.welrozo.mobilesecurity.ui.AlroTecSetting;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;
import com.welrozo.mobilesecurity.IncomingSms;
import com.welrozo.mobilesecurity.antispam.SpamTestbed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util2.PrefsStore;
import server.StandInServer;

/** A15: the firewall switch goes through the server; the 11th change of a day is refused (1008). */
@RunWith(RobolectricTestRunner.class)
public class ChangeAlroTecTest {
    AlroTecSetting setting;

    @Before
    public void setUp() throws Exception {
        ContactsTestbed.setUp();
        StandInServer.start();
        ContactsTestbed.register();
        // This device's IMEI, as registration stores it; the licence bought by SMS.
        PrefsStore.storeValue("fd", MSTelephony.getImei(ContactsTestbed.app));
        IncomingSms.licenceBought(ContactsTestbed.app);
        setting = ContactsTestbed.show(new AlroTecSetting());
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** The user flips the switch; Android runs the service it started. */
    private void flip() {
        setting.swOnOff.performClick();
        SpamTestbed.runStarted(ChangeAlroTecService.class);
    }

    @Test
    public void switchFollowsTheServerUpToTenChangesADay() {
        assertFalse(setting.swOnOff.isChecked());
        flip();
        assertTrue(setting.swOnOff.isChecked());
        assertTrue((Boolean) PrefsStore.getValue("ca", false));
        assertEquals(105, StandInServer.deliverSms(ContactsTestbed.NUMBER, "8419001234", "hi"));
        ShadowDialog.getLatestDialog().dismiss();
        for (int i = 1; i < 10; i++) {
            flip();
        }
        assertFalse(setting.swOnOff.isChecked());
        flip();
        assertFalse(setting.swOnOff.isChecked());
        assertFalse((Boolean) PrefsStore.getValue("ca", true));
        assertEquals(setting.getString(R.string.sms_firewall_setting_onoff_10times),
                ((ViscDialog) ShadowDialog.getLatestDialog()).tvContent.getText().toString());
        assertEquals(0, StandInServer.deliverSms(ContactsTestbed.NUMBER, "8419001234", "hi"));
    }
}
