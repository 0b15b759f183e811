package com.welrozo.mobilesecurity.antitheft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;

import com.welrozo.mobilesecurity.IncomingSms;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;
import com.welrozo.mobilesecurity.ui.MSActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.context.LocaleHelper;
import app.util2.PrefsStore;
import server.StandInServer;

/** The anti-theft screens of a registered user, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class AntiTheftScreenTest {

    /** The main screen of a user registered on this phone (on the stand-in when online), showing the anti-theft home. */
    static ActivityController<MSActivity> home(boolean online) throws Exception {
        ContactsTestbed.setUp();
        if (online) {
            StandInServer.start();
            ContactsTestbed.register();
        } else {
            ContactsTestbed.registerLocally();
        }
        Context app = ContactsTestbed.app;
        PrefsStore.storeValueWithContext("show_policy", 1, app);
        PrefsStore.storeValueWithContext("dr", true, app);
        PrefsStore.storeValueWithContext("fd", MSTelephony.getImei(app), app);
        LocaleHelper.saveStoredOperator(app, "VN");
        ActivityController<MSActivity> home = Robolectric.buildActivity(MSActivity.class).setup();
        home.get().findViewById(R.id.layout_menu_antitheft).performClick();
        ContactsTestbed.idle();
        return home;
    }

    /** The fragment of that class the activity shows, or null. */
    static <F extends Fragment> F shown(MSActivity main, Class<F> screen) {
        main.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(f) && f.isAdded()) return screen.cast(f);
        }
        return null;
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** T11: a user with the PIF contract and a licence turns SIM-change tracking on; the server keeps it, so does the phone. */
    @Test
    public void simTrackingSwitchReachesTheServer() throws Exception {
        MSActivity main = home(true).get();
        PrefsStore.storeValueWithContext("fh", 3, main); // the login profile's user_type: PIF
        IncomingSms.licenceBought(main);
        AntiTheftConfig.getConfig(main).setLastTimeLogin();
        main.findViewById(R.id.btn_config).performClick();
        ContactsTestbed.idle();
        SwitchCompat simTrack = main.findViewById(R.id.cb_sim_track);
        assertTrue(simTrack.isShown() && simTrack.isEnabled());
        simTrack.performClick();
        ContactsTestbed.until(() -> (Integer) PrefsStore.getValue("qyr", 0) == 1);
        assertEquals(Collections.singletonList(1), StandInServer.records(ContactsTestbed.NUMBER, "simtrack"));
        assertEquals(1, (int) (Integer) PrefsStore.getValue("qyr", 0));
        assertTrue(simTrack.isChecked());
    }
}
