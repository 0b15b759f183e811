package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.widget.Spinner;

import com.welrozo.mobilesecurity.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util2.PrefsStore;

/** M4: the language chosen with the country on the registration page is the one the screens come up in. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void chosenLanguageRecreatesTheScreensInIt() {
        Context app = RuntimeEnvironment.getApplication();
        PrefsStore.storeValueWithContext("show_policy", 1, app);
        Activity splash = StartTest.launch();
        Spinner countries = (Spinner) splash.findViewById(R.id.spinner_multilanguage);
        countries.getOnItemSelectedListener().onItemSelected(countries, null, 3, 3); // Cambodia
        Activity again = StartTest.launch();
        assertEquals(new Locale("km", "KH"), again.getResources().getConfiguration().getLocales().get(0));
    }
}
