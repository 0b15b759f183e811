package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.widget.Toast;

import app.cache.model.AntiSpamItem;
import app.config.ConfigLoader;
import app.data.scan.NewsDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;

/**
 * Network, toast, phone-number and session helpers. UI, format and fragment helpers are in
 * app.files.AppUtils; the IMEI is MSTelephony.getImei.
 */
public class AppUtils {

    /** Registered and logged in: registration and login store "id" = 1. */
    public static boolean isRegistered(Context context) {
        return (Integer) PrefsStore.getValueWithContext("id", 0, context) == 1;
    }

    /** Background jobs run only for a registered user with an edition loaded. */
    public static boolean isAppReady(Context context) {
        return isRegistered(context) && !TextUtils.isEmpty(ConfigLoader.getInstance().getConfig().serverAddr);
    }

    /** Log out: the session ends at once, the rest of the local data is wiped on a thread. */
    public static void runInBackground() {
        PrefsStore.storeValue("id", 0);
        new Thread(new DatabaseCleanupTask()).start();
    }

    public static void clearSharedPreferences(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().clear().commit();
    }

    public static boolean shouldNotify(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** True after an update: the first install time differs from the last update time. */
    public static boolean isAppUpdated(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime != info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    // ---- network ----

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifiOrMobileConnected(Context context) {
        return isWifiConnected(context) || isMobileNetworkConnected(context);
    }

    public static void openWifiSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Mobile network settings, where mobile data is turned on. */
    public static void openDataUsageSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void requestOverlayPermission(Activity activity, Fragment fragment, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            fragment.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())), requestCode);
        }
    }

    // ---- messages ----

    public static void showShortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void showShortMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** Opens the SMS app with the recipients ("a;b") and the text filled in. */
    public static void sendSms(Context context, String numbers, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers));
        intent.putExtra("sms_body", body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---- phone numbers (Vietnamese forms: "+84", "0084", "84" and local "0") ----

    private static String digits(String number) {
        return number == null ? "" : number.replaceAll("[\\s\\-().]", "");
    }

    /** International form without "+": "0912345678", "+84912345678" and "0084912345678" give "84912345678". */
    public static String normalizePhone(String number) {
        String n = digits(number);
        if (n.startsWith("+")) n = n.substring(1);
        else if (n.startsWith("00")) n = n.substring(2);
        else if (n.startsWith("0")) n = "84" + n.substring(1);
        return n;
    }

    /** Local form: "+84912345678", "0084912345678" and "84912345678" give "0912345678". */
    public static String toLocalNumber(String number) {
        String n = digits(number);
        if (n.startsWith("+84")) return "0" + n.substring(3);
        if (n.startsWith("0084")) return "0" + n.substring(4);
        if (n.startsWith("84") && n.length() >= 11) return "0" + n.substring(2);
        return n;
    }

    /** Digits only, with an optional leading "+", 9 to 15 of them. Sender names fail. */
    public static boolean isValidPhoneNumber(String number) {
        return number != null && number.trim().matches("\\+?\\d{9,15}");
    }

    /** A Vietnamese mobile number: 03x/05x/07x/08x/09x with 10 digits, or the old 01xx with 11. */
    public static boolean isVietnameseMobile(String number) {
        return toLocalNumber(number).matches("0[35789]\\d{8}|01\\d{9}");
    }

    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    /** Numbers of the bundled asset viettel_number.json, one a line. */
    public static HashSet<String> readVietnamNumbers(Context context) {
        HashSet<String> numbers = new HashSet<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("viettel_number.json")));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) numbers.add(line.trim());
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return numbers;
    }

    // ---- lists, text, files ----

    /** Numbers as a JSON array; list items are numbers or AntiSpamItem rows. */
    public static JSONArray toJsonArray(List list) {
        JSONArray array = new JSONArray();
        for (Object item : list) {
            array.put(item instanceof AntiSpamItem ? ((AntiSpamItem) item).number : item);
        }
        return array;
    }

    public static void replaceListContents(List target, List source) {
        target.clear();
        target.addAll(source);
    }

    public static String stackTraceToString(StackTraceElement[] trace) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : trace) sb.append(element).append('\n');
        return sb.toString();
    }

    /** The whole asset, or an empty array when it cannot be read. */
    public static byte[] readAssetBytes(Context context, String path) {
        try {
            InputStream in = context.getAssets().open(path);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /** Copies each asset to <files>/cache/<path>. */
    public static void copyAssetsToCache(Context context, String... paths) {
        for (String path : paths) NewsDatabase.copyAssetToCache(context, path);
    }

    public static void fileCopy(File source, File target) throws IOException {
        FileInputStream in = new FileInputStream(source);
        FileOutputStream out;
        try {
            out = new FileOutputStream(target);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        copy(in, out);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        } finally {
            in.close();
            out.close();
        }
    }
}
