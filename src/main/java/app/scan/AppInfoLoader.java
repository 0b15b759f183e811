package app.scan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.crypto.HashUtils;
import app.data.scan.MalwareDatabase;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.MSApplication;
import com.welrozo.mobilesecurity.StartUpService;

import java.util.List;

/**
 * Fills App_Info with one row per installed application, but only when the table is empty; if
 * counting fails, the table is treated as empty.
 */
public class AppInfoLoader extends Thread {
    public final StartUpService service;

    public AppInfoLoader(final StartUpService service) {
        this.service = service;
    }

    @Override
    public void run() {
        MalwareDatabase database = MalwareDatabase.getInstance();
        SQLiteDatabase db = database.openDatabase();
        boolean isThereAnyAppInDb = false;

        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT count(*) from App_Info", null);

            if (cursor.moveToFirst()) {
                isThereAnyAppInDb = cursor.getInt(0) != 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            // Closed after counting and reopened below before inserting, so each phase opens and
            // closes the database once.
            database.closeDatabase();
        }

        if (!isThereAnyAppInDb) {
            PackageManager pManager = service.getPackageManager();
            List<ApplicationInfo> packages = pManager.getInstalledApplications(PackageManager.GET_META_DATA);

            db = database.openDatabase();

            for (ApplicationInfo packageInfo : packages) {
                // A failure for one package, such as hashing its source file, skips only that
                // package and the loop continues.
                try {
                    PackageInfo pInfo = pManager.getPackageInfo(packageInfo.packageName, 0);
                    String hash = HashUtils.md5File(packageInfo.publicSourceDir);
                    String appName = packageInfo.loadLabel(pManager).toString();
                    String pckgName = packageInfo.packageName;
                    String installerPackageName = service.getPackageManager().getInstallerPackageName(packageInfo.packageName);
                    int flags = packageInfo.flags;
                    long installTimestamp = pInfo.firstInstallTime;
                    long updateTimestamp = pInfo.lastUpdateTime;
                    String version = pInfo.versionName;
                    int versionCodeInt = pInfo.versionCode;

                    database.insertAppInfo(db, pckgName, appName, hash, installerPackageName, flags, installTimestamp, updateTimestamp, version, versionCodeInt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            database.closeDatabase();
            // "dn" is set after the loop even when some or every insert failed.
            PrefsStore.storeValueWithContext("dn", true, MSApplication.instance);
        }

    }
}
