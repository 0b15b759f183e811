/*
 * Keeps a local table of installed apps in sync with the server and asks the user to upload apps
 * whose hashes the server requests. Install, update and uninstall actions only write the App_Info
 * row for one package, set preference "dn" to true and return. Any other start, including a null
 * intent, runs three steps in order: upload every App_Info row when "dn" is true and the device is
 * registered, fetch requested hashes into GET_SAMPLE, then hash each installed APK against that
 * list. Matching apps the server answers with code 2004 are collected in
 * UploadSuspicious.selectedApps and shown by starting UploadSuspicious.
 */
package com.welrozo.mobilesecurity.support;

import app.util2.AppUtils;
import app.api.ApiConfig;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.crypto.HashUtils;
import app.data.scan.MalwareDatabase;
import app.log.VmsLog;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import app.util2.PrefsStore;
import upload.dialog.UploadPrompt;

import com.welrozo.mobilesecurity.antimalware.PackageReceiverService;
import com.welrozo.mobilesecurity.connect.CallHttps;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSuspiciousService extends IntentService {
    public GetSuspiciousService() {
        super("GetSuspiciousService");
    }

    /**
     * Queues an uninstall update for the given package name. On API 26 and later the service
     * starts as a foreground service, paired with onStartCommand, which calls
     * PackageReceiverService.startForegroundNotification on the same API levels.
     */
    public static void startUninstallUpdate(Context context, final String input) {
        Intent intent = new Intent(context, GetSuspiciousService.class);
        intent.setAction("GetSuspiciousService.UPDATE_APP_UNINSTALLED");
        intent.putExtra("pkg", input);
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Same start path as startUninstallUpdate, but with the action that reads the package's
     * details and stores them.
     */
    public static void startInstallUpdate(Context context, final String input) {
        Intent intent = new Intent(context, GetSuspiciousService.class);
        intent.setAction("GetSuspiciousService.UPDATE_APP_INSTALLED_OR_UPDATED");
        intent.putExtra("pkg", input);
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Mark this app is uninstalled.
     *
     * @param input package name
     */
    public void markAppUninstalled(final String input) {
        // Sets "dn" first, so the next full run uploads even if the database write fails. For a
        // package with no row yet, the insert creates one holding only package_name and
        // uninstallation_time. Any exception is swallowed.
        try {
            PrefsStore.storeValueWithContext("dn", true, this);
            VmsLog.logDebug("Remove: " + input);
            MalwareDatabase malwareDatabase = MalwareDatabase.getInstance();
            SQLiteDatabase db = malwareDatabase.openDatabase();
            ContentValues values = new ContentValues();
            long uninstallationTime = System.currentTimeMillis();
            values.put("uninstallation_time", uninstallationTime);
            // update returns the number of rows changed; 0 means no row exists for this package,
            // so an insert follows.
            long update = db.update("App_Info", values, "package_name = ?", new String[]{input});
            if (update == 0) {
                values.put("package_name", input);
                long insert = db.insert("App_Info", null, values);
            }
            malwareDatabase.closeDatabase();
        } catch (Exception ex) {

        }
    }


    @Override
    public void onHandleIntent(Intent intent) {
        if (null != intent) {

            // The package name to record; both update actions read it from the "pkg" extra.
            final String input = intent.getStringExtra("pkg");

            if ("GetSuspiciousService.UPDATE_APP_INSTALLED_OR_UPDATED".equals(intent.getAction())) {
                try {
                    // If the package is no longer installed, this throws NameNotFoundException and
                    // no row is written, though "dn" is still set below.
                    PackageInfo inf = getPackageManager().getPackageInfo(input, 0);
                    MalwareDatabase malwareDatabase = MalwareDatabase.getInstance();
                    SQLiteDatabase db = malwareDatabase.openDatabase();
                    ContentValues values = new ContentValues();
                    ApplicationInfo ai = getPackageManager().getApplicationInfo(input, 0);
                    // The stored hash is the MD5 of the APK file at publicSourceDir.
                    final String HASH = HashUtils.md5File(ai.publicSourceDir);
                    final String VERSION_NAME = inf.versionName;
                    final int VERSION_CODE = inf.versionCode;
                    final String NAME = ai.loadLabel(getPackageManager()).toString();
                    String installer = getPackageManager().getInstallerPackageName(input);
                    int flag = ai.flags;
                    values.put("last_modified", inf.lastUpdateTime);
                    values.put("installation_time", inf.firstInstallTime);
                    values.put("hash", HASH);
                    values.put("name", NAME);
                    values.put("version_name", VERSION_NAME);
                    values.put("version_code", VERSION_CODE);
                    values.put("installer", installer);
                    values.put("flag", flag);
                    // Update-then-insert keeps one row per package name. An existing row keeps its
                    // uninstallation_time, because that column is not among these values.
                    long update = db.update("App_Info", values, "package_name = ?", new String[]{input});
                    if (update == 0) {
                        values.put("package_name", input);
                        long insert = db.insert("App_Info", null, values);
                    }
                    malwareDatabase.closeDatabase();
                    PrefsStore.storeValueWithContext("dn", true, this);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Set again outside the try, so the flag is true even when reading the package
                // failed.
                PrefsStore.storeValueWithContext("dn", true, this);
                // Install and uninstall actions end here and skip the upload and sample steps.
                return;
            } else if ("GetSuspiciousService.UPDATE_APP_UNINSTALLED".equals(intent.getAction())) {
                markAppUninstalled(input);
                PrefsStore.storeValueWithContext("dn", true, this);
                return;
            }
        }


        // With no stored value the default is true, so a first run uploads the table.
        boolean update = (boolean) PrefsStore.getValueWithContext("dn", true, getApplicationContext());
        if (update) {
            if (AppUtils.isRegistered(getApplicationContext())) {
                Context context = getApplicationContext();
                MalwareDatabase malwareDatabase = MalwareDatabase.getInstance();
                JSONArray appInfos = new JSONArray();
                {
                    Cursor cursor = null;
                    try {
                        StringBuilder builder = new StringBuilder("Select * from App_Info");
                        SQLiteDatabase db = malwareDatabase.openDatabase();
                        cursor = db.rawQuery(
                                builder.toString(), null);
                        // moveToFirst is false on an empty table; appInfos then stays empty, and
                        // an empty array is still uploaded.
                        if (null != cursor && cursor.moveToFirst()) {
                            int HASHIndex = cursor.getColumnIndex("hash");
                            int NAMEIndex = cursor.getColumnIndex("name");
                            int PACKAGEIndex = cursor.getColumnIndex("package_name");
                            int VERNAMEIndex = cursor.getColumnIndex("version_name");
                            int VERCODEIndex = cursor.getColumnIndex("version_code");
                            int INTIMEIndex = cursor.getColumnIndex("installation_time");
                            int UPTIMEIndex = cursor.getColumnIndex("last_modified");
                            int UNTIMEIndex = cursor.getColumnIndex("uninstallation_time");
                            int INSTALLEDIndex = cursor.getColumnIndex("installer");
                            int FLAGIndex = cursor.getColumnIndex("flag");

                            do {
                                JSONObject jobj = new JSONObject();
                                final String HASH = cursor.getString(HASHIndex);
                                final String NAME = cursor.getString(NAMEIndex);
                                final String PACKAGE = cursor.getString(PACKAGEIndex);
                                final String VERNAME = cursor.getString(VERNAMEIndex);
                                final int VERCODE = cursor.getInt(VERCODEIndex);
                                final long INTIME = cursor.getLong(INTIMEIndex);
                                final long UPTIME = cursor.getLong(UPTIMEIndex);
                                // Rows for installed apps have no uninstallation_time, and the
                                // cursor reads that NULL as 0. Likewise, intime and uptime read as
                                // 0 for rows created only by markAppUninstalled.
                                final long UNTIME = cursor.getLong(UNTIMEIndex);
                                final String INSTALLER = cursor.getString(INSTALLEDIndex);
                                final int FLAG = cursor.getInt(FLAGIndex);

                                jobj.put("hash", HASH);
                                jobj.put("name", NAME);
                                jobj.put("pkg", PACKAGE);
                                jobj.put("verName", VERNAME);
                                jobj.put("verCode", VERCODE);
                                jobj.put("intime", INTIME);
                                jobj.put("uptime", UPTIME);
                                jobj.put("untime", UNTIME);
                                jobj.put("flag", FLAG);
                                jobj.put("installer", INSTALLER);
                                appInfos.put(jobj);
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        if (null != cursor) {
                            cursor.close();
                        }
                        // closeDatabase runs in finally, so the database is closed whether or not
                        // the query threw.
                        malwareDatabase.closeDatabase();
                    }
                }

                JSONObject jObj = new JSONObject();
                try {
                    jObj.put("number", PrefsStore.getValueWithContext("ha", "", context));
                    jObj.put("imei", MSTelephony.getImei(context));
                    jObj.put("token", PrefsStore.getValueWithContext("ie", "", context));
                    jObj.put("appinfos", appInfos);
                    VmsLog.logDebug(appInfos.toString());

                    // The upload goes to the hashprofile path under the base URL rather than to
                    // the general API URL.
                    String resp = CallHttps.callHttps(ApiConfig.getBaseUrl() + "ws_api/agent/hashprofile", jObj);
                    if (!TextUtils.isEmpty(resp)) {
                        JSONObject respJson = new JSONObject(resp);
                        int code = respJson.getInt("code");
                        // Only a 200 reply clears "dn"; any other reply or an exception leaves it
                        // true, so the next run uploads again.
                        if (code == 200) {
                            PrefsStore.storeValueWithContext("dn", false, context);
                        }
                    }
                } catch (Exception e) {
                    VmsLog.logException(e);
                }
            }
        }

        // The sample steps below run on every full start, whether or not the upload above ran.
        Context context = getApplicationContext();
        {
            JSONObject json = new JSONObject();
            try {
                json.put("number", PrefsStore.getValueWithContext("ha", "", context));
                json.put("imei", MSTelephony.getImei(context));
                json.put("token", PrefsStore.getValueWithContext("ie", "", context));
                json.put("id", 0);
                json.put("type", "get_sample");

                // The request asks for sample hashes with id 0. The reply's "message" is itself
                // JSON array text, which is parsed again below.
                String resp = CallHttps.callHttps(ApiConfig.getSampleUrl(), json);
                JSONObject jobj = new JSONObject(resp);
                int code = jobj.getInt("code");
                if (200 == code) {
                    JSONArray arr = new JSONArray(jobj.getString("message"));
                    for (int i = 0; i < arr.length(); i++) {
                        final String HASH = arr.getString(i);
                        // Each hash gets its own open, insert and close of the malware database.
                        MalwareDatabase malwareDatabase = MalwareDatabase.getInstance();
                        SQLiteDatabase db = malwareDatabase.openDatabase();
                        ContentValues values = new ContentValues();
                        values.put("HASH", HASH);
                        long insert = db.insert("GET_SAMPLE", null, values);
                        malwareDatabase.closeDatabase();
                    }
                }
            } catch (Exception e) {
                VmsLog.logException(e);
            }
        }

        {
            Context thisContext = getApplicationContext();
            List<String> MD5s = new ArrayList<>();
            {
                try {
                    MalwareDatabase malwareDatabase = MalwareDatabase.getInstance();
                    SQLiteDatabase db = malwareDatabase.openDatabase();
                    Cursor cursor = null;
                    try {
                        // Reads every row of GET_SAMPLE, including hashes stored by earlier runs,
                        // and keeps the first column of each.
                        cursor = db.query(
                                "GET_SAMPLE",
                                null, null, null, null, null, null);
                        while (cursor.moveToNext()) {
                            MD5s.add(cursor.getString(0));
                        }
                    } finally {
                        if (null != cursor) {
                            cursor.close();
                        }
                    }
                    malwareDatabase.closeDatabase();
                    // With no requested hashes, the installed packages are not hashed at all.
                    if (MD5s.size() != 0) {
                        PackageManager packageManager = thisContext.getPackageManager();
                        int flags = PackageManager.GET_META_DATA;
                        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(flags);
                        // selectedApps is static and shared with UploadSuspicious; emptying it
                        // here means it holds only matches from this pass.
                        UploadSuspicious.selectedApps.clear();
                        for (PackageInfo packageInfo : packageInfos) {
                            ApplicationInfo ai = packageInfo.applicationInfo;
                            final String SRC1 = ai.publicSourceDir;
                            // Every installed APK is hashed, which reads each whole file;
                            // MD5s.contains is a linear search through the list.
                            String MD5_ = HashUtils.md5File(SRC1);
                            if (MD5s.contains(MD5_)) {
                                JSONObject json = new JSONObject();
                                json.put("number", PrefsStore.getValueWithContext("ha", "", thisContext));
                                json.put("imei", MSTelephony.getImei(thisContext));
                                json.put("token", PrefsStore.getValueWithContext("ie", "", thisContext));
                                json.put("md5", MD5_);
                                int code;
                                // A failed request or unreadable reply skips only this package,
                                // and the loop goes on with the next.
                                try {
                                    String resp = CallHttps.callHttps(ApiConfig.getScanUrl(), json);
                                    JSONObject jobj = new JSONObject(resp);
                                    code = jobj.getInt("code");
                                } catch (Exception e) {
                                    VmsLog.logException(e);
                                    continue;
                                }
                                // Code 2004 adds the app to the upload prompt list, code 2003
                                // removes its hash from the sample table, and other codes change
                                // nothing.
                                if (code == 2004) {
                                    UploadPrompt uploadPrompt = new UploadPrompt();
                                    uploadPrompt.title = packageInfo.packageName;
                                    final String SRC = ai.publicSourceDir;
                                    try {
                                        // If the label cannot be loaded, the prompt keeps no
                                        // message but is still added.
                                        uploadPrompt.message = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                                    } catch (Exception ex) {

                                    }

                                    uploadPrompt.imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + uploadPrompt.title + "/" + packageInfo.applicationInfo.icon);
                                    UploadSuspicious.selectedApps.add(uploadPrompt);
                                } else if (code == 2003) {
                                    malwareDatabase.deleteSample(MD5_);
                                }
                            }
                        }

                        // The activity starts only when at least one app matched.
                        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
                        // context.
                        if (UploadSuspicious.selectedApps.size() > 0) {
                            Intent intent3 = new Intent(thisContext, UploadSuspicious.class);
                            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            thisContext.startActivity(intent3);
                        }
                    }
                } catch (Exception ex) {
                    VmsLog.logException(ex);
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Runs on the main thread before the intent is queued for onHandleIntent, so on API 26 and
     * later the foreground notification is raised as each start arrives.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= 26) {
            PackageReceiverService.startForegroundNotification(getApplicationContext(), this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
