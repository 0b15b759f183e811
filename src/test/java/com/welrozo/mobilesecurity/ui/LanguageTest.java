package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.Spinner;

import com.welrozo.mobilesecurity.IncomingSms;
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

    /** Peru, then Laos: the page shows Spanish, then Lao texts, and comes up again in them; the operator's SMS still matches. */
    @Test
    public void chosenLanguageShowsItsTexts() {
        Context app = RuntimeEnvironment.getApplication();
        PrefsStore.storeValueWithContext("show_policy", 1, app);
        SplashActivity splash = (SplashActivity) StartTest.launch();
        Spinner countries = (Spinner) splash.findViewById(R.id.spinner_multilanguage);
        countries.getOnItemSelectedListener().onItemSelected(countries, null, 1, 1); // Peru
        assertEquals("Siguiente", splash.dialogManager.nextButton.getText().toString());
        assertEquals("Número de teléfono", splash.dialogManager.phoneInput.getHint().toString());
        SplashActivity again = (SplashActivity) StartTest.launch();
        assertEquals(new Locale("es", "PE"), again.getResources().getConfiguration().getLocales().get(0));
        assertEquals("Siguiente", again.dialogManager.nextButton.getText().toString());

        countries = (Spinner) again.findViewById(R.id.spinner_multilanguage);
        countries.getOnItemSelectedListener().onItemSelected(countries, null, 4, 4); // Laos
        assertEquals("ຕໍ່ໄປ", again.dialogManager.nextButton.getText().toString());
        SplashActivity lao = (SplashActivity) StartTest.launch();
        assertEquals("ເບີໂທລະສັບ", lao.dialogManager.phoneInput.getHint().toString());

        // M11 under Lao: the activation SMS, as the operator words it, still licenses the phone.
        IncomingSms.licenceBought(lao);
        assertEquals(1, (int) (Integer) PrefsStore.getValueWithContext("fc", 0, app));
    }
}
