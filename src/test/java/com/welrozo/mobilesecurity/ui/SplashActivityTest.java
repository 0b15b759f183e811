package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util2.PrefsStore;

/** M1: the cold start, from the launcher, for a new and for a registered user. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static Activity launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    @Test
    public void newUserGetsThePhoneNumberPage() {
        Activity splash = launch();
        View phone = splash.findViewById(R.id.edt_phone_number);
        assertNotNull(phone);
        assertEquals(View.VISIBLE, phone.getVisibility());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void registeredUserGoesOnToTheMainScreen() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        PrefsStore.storeValueWithContext("show_policy", 1, app);
        PrefsStore.storeValueWithContext("id", 1, app);
        PrefsStore.storeValueWithContext("ha", "84987654321", app);
        PrefsStore.storeValueWithContext("fd", MSTelephony.getImei(app), app);
        Activity splash = launch();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MSActivity.class.getName(), next.getComponent().getClassName());
        MSActivity main = Robolectric.buildActivity(MSActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(!main.isFinishing());
        assertNotNull(main.findViewById(R.id.drawer_layout));
    }
}
