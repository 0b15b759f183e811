/*
 * Resets user data across the app. It cancels notifications, clears shared preferences, and
 * empties two blacklist types, the firewall whitelist and the Restore table. In the news store it
 * unmarks importance for default_user and deletes vulnerability alerts of type 20.
 */
package app.util2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welrozo.mobilesecurity.MSApplication;

import app.data.scan.FirewallDatabase;
import app.data.scan.NewsDatabase;
import app.data.scan.RestoreDb;
import app.data.scan.SpamDb;
import app.notify.NotificationHelper;

public final class DatabaseCleanupTask implements Runnable {
    @Override
    public void run() {
        new NotificationHelper().cancelAll(MSApplication.instance);

        AppUtils.clearSharedPreferences(MSApplication.instance);

        SpamDb db = SpamDb.getInstance();
        // Only blacklist types -1 and 1 are removed; entries of other types stay.
        db.removeBlackListByType(-1);
        db.removeBlackListByType(1);

        FirewallDatabase db2 = FirewallDatabase.getInstance();
        db2.clearWhitelist();

        RestoreDb db3 = RestoreDb.getInstance();
        SQLiteDatabase database = db3.openDatabase();
        // A where clause of "1" is true for every row, so the whole table is emptied.
        database.delete("Restore", "1", null);
        db3.close();

        // Delete news
        NewsDatabase newsDb = NewsDatabase.getInstance();
        Context context = MSApplication.instance;
        SQLiteDatabase database2 = newsDb.acquire();
        String conditional = "user = ?";
        String[] whereArgs = new String[] { "default_user" };
        ContentValues values = new ContentValues();
        values.put("is_importance", false);
        // These rows are unmarked rather than deleted; only the delete below removes rows, and
        // acquire is paired with release after it.
        database2.update("NewsAndAlerts", values, conditional, whereArgs);

        conditional = "type = ? AND alert_type = ? ";
        database2.delete("NewsAndAlerts", conditional, new String[] { String.valueOf(20), "TYPE_VULNERABILITY" });
        newsDb.release();

    }
}
