/*
 * Saves a chosen language and country in the default shared preferences and applies them to a
 * Context, returning a context whose resources use that locale. Both wrap methods read the saved
 * pair, fall back to the current JVM default locale, and pass it to applyLocale, which saves it
 * again and also changes the JVM default. Five parallel arrays link each supported country code to
 * a display name, carrier name, language code and flag by shared index; indexOfCountry and
 * detectLocale search them. A separate "locale" preferences file holds the stored operator value.
 */
package app.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.MSApplication;
import com.welrozo.mobilesecurity.R;

import java.util.Locale;

/**
 * Stores and applies the selected language and country of the application.
 */

public class LocaleHelper {
    /**
     * Index i in all five arrays describes the same country. For example, index 3 pairs "KH" with
     * carrier "metfone" and language "km". Keep the arrays the same length and in the same order.
     */
    public static final String[] countryNames = {"Việt Nam", "Peru", "Burundi", "Cambodia", "Laos"};
    public static final String[] countryCodes = {"VN", "PE", "BI", "KH", "LA"};
    public static final String[] carrierNames = {"viettel", "bitel", "lumitel", "metfone", "unitel"};
    public static final String[] languageCodes = {"vi", "es", "fr", "km", "lo"};
    public static final int[] flags = {R.drawable.ic_invite_friend, R.drawable.ic_invite_friend, R.drawable.ic_invite_friend, R.drawable.ic_invite_friend, R.drawable.ic_invite_friend};

    /**
     * Works like wrapSavedLocale but uses the application instance, for callers with no Context,
     * such as background threads.
     */
    public static Context wrapDefaultLocale() {
        MSApplication context = MSApplication.instance;
        final String defaultLanguage = Locale.getDefault().getLanguage();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The fallback is the language of the current default locale, which applyLocale may have
        // set in an earlier call.
        String language = preferences.getString(SELECTED_LANGUAGE, defaultLanguage);
        String country = getSavedCountry(context, Locale.getDefault().getCountry());
        return applyLocale(context, language, country);
    }

    public static Context wrapSavedLocale(Context context) {
        final String defaultLanguage = Locale.getDefault().getLanguage();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String language = preferences.getString(SELECTED_LANGUAGE, defaultLanguage);
        String country = getSavedCountry(context, Locale.getDefault().getCountry());
        return applyLocale(context, language, country);
    }

    /**
     * The language and country are written before they are applied, so the pair becomes the saved
     * choice that later wrap calls read back.
     */
    public static Context applyLocale(Context context, String language, String country) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SELECTED_LANGUAGE, language);
        editor.putString(SELECTED_COUNTRY, country);
        editor.apply();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale locale;
            // A null country gives a language-only locale.
            if (country == null) {
                locale = new Locale(language);
            } else {
                locale = new Locale(language, country);
            }
            // This changes the process-wide default locale, which also changes the fallback used
            // by later wrap calls.
            Locale.setDefault(locale);
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);

            // On Android N and later a new Context is returned, and callers must use it instead of
            // the one they passed in.
            return context.createConfigurationContext(configuration);
        } else {
            Locale locale;
            if (country == null) {
                locale = new Locale(language);
            } else {
                locale = new Locale(language, country);
            }
            Locale.setDefault(locale);
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                configuration.setLayoutDirection(locale);
            }
            // Below N the shared Resources are updated in place, and the same context is returned.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());

            return context;
        }
    }

    /**
     * Preference keys for the saved pair; the language key can be read by other classes in the
     * package.
     */
    protected static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";
    private static final String SELECTED_COUNTRY = "Locale.Helper.Selected.Country";

    /**
     * Case-insensitive lookup in countryCodes: "kh" gives 3, and an unknown or null code gives -1.
     */
    public static int indexOfCountry(String code) {
        int i = 0;
        for (String country : countryCodes) {
            if (country.equalsIgnoreCase(code))
                return i;
            i++;
        }
        return -1;
    }

    /**
     * Reads "qiq" from the "locale" preferences. If that is empty, it falls back to the PrefsStore
     * value under the same key and copies it into "locale" so the next read finds it there.
     * Exceptions in the fallback are swallowed, and the empty string from the first read is
     * returned.
     */
    public static String getStoredOperator(Context context) {
        String operator = context.getSharedPreferences("locale", Context.MODE_PRIVATE).getString("qiq", "");
        if (operator == null || operator.length() == 0) {
            try {
                operator = (String) PrefsStore.getValueWithContext("qiq", "", context);
                if (operator != null) {
                    try {
                        saveStoredOperator(context, operator);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }
        return operator;
    }

    public static String getSavedCountry(Context context, String baseCountry) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(SELECTED_COUNTRY, baseCountry);
    }

    public static Locale detectLocale(Context context) {
        String country = null;
        try {
            // Any failure, such as a missing telephony service or a null ISO, leaves country null.
            country = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase();
        } catch (Exception ignored) {
        }
        Log.i("Locale", "Country ISO : " + country);
        if (country != null) {
            // A SIM ISO of "pe" becomes "PE", matches index 1 and gives Locale("es", "PE"). An
            // empty or unlisted ISO matches nothing.
            for (int i = 0; i < countryCodes.length; i++) {
                if (countryCodes[i].equalsIgnoreCase(country))
                    return new Locale(languageCodes[i], countryCodes[i]);
            }
        }
        Log.i("Locale", "Default  : " + Locale.getDefault().getCountry() + ", " + Locale.getDefault().getLanguage());
        // Returns the JVM default, which an earlier applyLocale call may have changed.
        return Locale.getDefault();
    }

    public static void saveStoredOperator(Context context, String operator) {
        context.getSharedPreferences("locale", Context.MODE_PRIVATE).edit().putString("qiq", operator).apply();
    }
}
