/*
 * Wraps the default SharedPreferences behind static, string-keyed typed reads and writes. The
 * stored type is chosen from the runtime class of the value or default passed in: Float, Long,
 * Integer, String or Boolean. getValue, getString and storeValue use the shared field set by init,
 * so init must run before them. The WithContext variants reload that field from the given context
 * on every call, so they can be used first.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.log.VmsLog;

public class PrefsStore {
    /**
     * Shared by every method; it stays null until init or a WithContext call assigns it.
     */
    public static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Reads with the getter that matches the default's class. When the key holds another type, the
     * getter throws ClassCastException and the default is returned, so storing 5 as an Integer and
     * reading with 0L yields 0L.
     */
    public static <T> T getValue(String key, Object defaultValue) {
        try {
            // A null default reads the key as a string, null when absent.
            if (defaultValue == null) {
                return (T) getString(key, null);
            }
            if (defaultValue instanceof String) {
                return (T) defaultValue.getClass().cast(getString(key, ((String) defaultValue)));
            }
            if (defaultValue instanceof Long) {
                return (T) defaultValue.getClass().cast(preferences.getLong(key, ((Long) defaultValue)));
            }
            if (defaultValue instanceof Integer) {
                return (T) defaultValue.getClass().cast(preferences.getInt(key, ((Integer) defaultValue)));
            }
            if (defaultValue instanceof Float) {
                return (T) defaultValue.getClass().cast(preferences.getFloat(key, ((Float) defaultValue)));
            }
            if (defaultValue instanceof Boolean) {
                return (T) defaultValue.getClass().cast(preferences.getBoolean(key, ((Boolean) defaultValue)));
            }
            // A default of any other class is returned without reading the key.
            return (T) defaultValue;
        } catch (ClassCastException e) {
            VmsLog.logDebug("ClassCastException " + e.getMessage());
            return (T) defaultValue;
        }
    }

    /**
     * Unlike getValue, a null default returns null without reading anything, and a
     * NullPointerException is also turned into the default.
     */
    public static <T> T getValueWithContext(String key, Object defaultValue, Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (defaultValue == null) {
            return null;
        }
        try {
            if (defaultValue instanceof String) {
                return (T) defaultValue.getClass().cast(getString(key, ((String) defaultValue)));
            }
            if (defaultValue instanceof Long) {
                return (T) defaultValue.getClass().cast(preferences.getLong(key, ((Long) defaultValue)));
            }
            if (defaultValue instanceof Integer) {
                return (T) defaultValue.getClass().cast(preferences.getInt(key, ((Integer) defaultValue)));
            }
            if (defaultValue instanceof Float) {
                return (T) defaultValue.getClass().cast(preferences.getFloat(key, ((Float) defaultValue)));
            }
            if (defaultValue instanceof Boolean) {
                return (T) defaultValue.getClass().cast(preferences.getBoolean(key, ((Boolean) defaultValue)));
            }
            return (T) defaultValue;
        } catch (NullPointerException e) {
            return (T) defaultValue;
        } catch (ClassCastException e) {
            VmsLog.logDebug("ClassCastException " + e.getMessage());
            return (T) defaultValue;
        }
    }

    /**
     * Writes through the type-specific putter and returns the result of commit. Values of any
     * other class, including null, write nothing and return false.
     */
    public static boolean storeValueWithContext(String key, Object value, Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor;
        if (value instanceof Float) {
            editor = preferences.edit().putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor = preferences.edit().putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor = preferences.edit().putInt(key, (Integer) value);
        } else if (value instanceof String) {
            editor = preferences.edit().putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor = preferences.edit().putBoolean(key, (Boolean) value);
        } else {
            return false;
        }

        // commit writes synchronously and reports success, so callers can act on the boolean.
        return editor.commit();
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Uses the same dispatch as storeValueWithContext but on the field set by init; it silently
     * skips unsupported types and ignores the commit result.
     */
    public static void storeValue(String key, Object value) {
        SharedPreferences.Editor editor;
        if (value instanceof Float) {
            editor = preferences.edit().putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor = preferences.edit().putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor = preferences.edit().putInt(key, (Integer) value);
        } else if (value instanceof String) {
            editor = preferences.edit().putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor = preferences.edit().putBoolean(key, (Boolean) value);
        } else {
            return;
        }

        editor.commit();
    }
}
