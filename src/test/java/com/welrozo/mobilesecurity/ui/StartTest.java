package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config.ConfigLoader;
import app.context.LocaleHelper;
import app.util2.PrefsStore;

/** The first launch of a new user: privacy policy, then the registration page's country choice. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    final Context app = RuntimeEnvironment.getApplication();

    static Activity launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    /** M2: the privacy policy comes first; its OK is kept and opens the registration page. */
    @Test
    public void privacyPolicyAcceptedOpensTheRegistrationPage() {
        Activity splash = launch();
        ViscDialog policy = (ViscDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.privacy_title), policy.tvTitle.getText().toString());
        assertEquals(null, ((Spinner) splash.findViewById(R.id.spinner_multilanguage)).getAdapter());
        policy.btPositive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, (int) (Integer) PrefsStore.getValueWithContext("show_policy", 0, app));
        assertNotNull("country list set up", ((Spinner) splash.findViewById(R.id.spinner_multilanguage)).getAdapter());
    }

    /** M3: choosing a country stores the operator, loads its edition and shows the VN-only text only for VN. */
    @Test
    public void choosingACountryLoadsItsEdition() {
        PrefsStore.storeValueWithContext("show_policy", 1, app);
        Activity splash = launch();
        Spinner countries = (Spinner) splash.findViewById(R.id.spinner_multilanguage);
        countries.getOnItemSelectedListener().onItemSelected(countries, null, 1, 1); // Peru
        assertEquals("PE", LocaleHelper.getStoredOperator(app));
        assertEquals("PE", ConfigLoader.getInstance().getConfig().countryCode);
        assertEquals(View.GONE, splash.findViewById(R.id.tv_description).getVisibility());
        countries.getOnItemSelectedListener().onItemSelected(countries, null, 0, 0); // Viet Nam
        assertEquals("VN", ConfigLoader.getInstance().getConfig().countryCode);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_description).getVisibility());
    }
}
