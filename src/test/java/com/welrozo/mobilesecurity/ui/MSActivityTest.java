package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config.ConfigLoader;
import app.context.LocaleHelper;
import app.util2.AppUtils;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;

/** M5 / M6 / M8: the main screen's device gate and its switch from intent action to screen. */
@RunWith(RobolectricTestRunner.class)
public class MSActivityTest {
    Context app;

    @Before
    public void registered() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PrefsStore.storeValueWithContext("show_policy", 1, app);
        PrefsStore.storeValueWithContext("id", 1, app);
        PrefsStore.storeValueWithContext("dr", true, app);
        PrefsStore.storeValueWithContext("ha", "84987654321", app);
        PrefsStore.storeValueWithContext("fd", MSTelephony.getImei(app), app);
        // What the registration page stores on choosing the country.
        LocaleHelper.saveStoredOperator(app, "VN");
        ConfigLoader.loadEdition(app, "viettel");
    }

    private MSActivity open(String action) {
        Intent intent = new Intent(app, MSActivity.class).setAction("com.welrozo.mobilesecurity." + action);
        MSActivity main = Robolectric.buildActivity(MSActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    private static boolean shows(MSActivity main, Class<?> screen) {
        main.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(f) && f.isAdded()) return true;
        }
        return false;
    }

    @Test
    public void intentActionsOpenTheirScreens() {
        assertTrue(shows(open("ACTION_OPEN_SPAM_SMS_FRAG"), AntiSpamMainFragment.class));
        assertTrue(shows(open("ACTION_OPEN_RESOLVE_ISSUE"), ResolveFragment.class));
        assertTrue(shows(open("ACTION_SCAN_ALL"), ScanVirusFragment.class));
    }

    @Test
    public void logoutFromTheDrawerEndsTheSession() {
        MSActivity main = open("ACTION_SCAN_ALL");
        main.findViewById(R.id.tv_logout).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppUtils.isRegistered(app));
        boolean toSplash = false;
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            toSplash |= next.getComponent() != null && SplashActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(toSplash);
    }

    @Test
    public void licenceBoundToAnotherDeviceSendsBackToSplash() {
        PrefsStore.storeValueWithContext("fd", "another-device", app);
        MSActivity main = open("ACTION_SCAN_ALL");
        // The gate clears the session and restarts the splash with "logged out on another device" (do=3).
        boolean loggedOut = false;
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            loggedOut |= next.getComponent() != null && SplashActivity.class.getName().equals(next.getComponent().getClassName())
                    && next.getIntExtra("do", 0) == 3;
        }
        assertTrue(loggedOut);
        assertTrue(main.isFinishing());
    }
}
