package com.welrozo.mobilesecurity.security_center;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.context.LocaleHelper;
import app.data.scan.NewsDatabase;
import app.notify.NotificationBuilder;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.MSActivity;

/**
 * Started by GetSecurityNewsService on its daily 9:00 run. When the user has unread news, posts a
 * notification that opens the security centre news (ACTION_OPEN_SECURITY_CENTER_NEWS).
 */
public class SecurityNewsNotifycationService extends IntentService {

    public SecurityNewsNotifycationService() {
        super("SecurityNewsNotifycationService");
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrapSavedLocale(base));
    }

    @Override
    public void onHandleIntent(Intent intent) {
        String user = (String) PrefsStore.getValueWithContext("ha", "", this);
        NewsDatabase db = NewsDatabase.getInstance();
        SQLiteDatabase database = db.acquire();
        int unread = 0;
        Cursor cursor = null;
        try {
            // Same rows the security centre lists: the seeded news and the user's own.
            cursor = database.query("NewsAndAlerts", new String[]{"_id"},
                    "type = ? AND is_read = ? AND is_deleted = ? AND (user = ? OR user = ?)",
                    new String[]{"10", "0", "0", user, "default_user"}, null, null, null);
            if (cursor != null) unread = cursor.getCount();
        } finally {
            if (cursor != null) cursor.close();
            db.release();
        }
        if (unread == 0) {
            return;
        }
        Intent open = new Intent(this, MSActivity.class);
        open.setAction("com.welrozo.mobilesecurity.ACTION_OPEN_SECURITY_CENTER_NEWS");
        PendingIntent pIntent = PendingIntent.getActivity(this, 5000, open, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationBuilder builder = new NotificationBuilder(this);
        String content = getString(R.string.security_center_toast_notify_new_message);
        builder.builder.setContentText(content);
        builder.builder.setTicker(content);
        builder.builder.setContentIntent(pIntent);
        builder.postSilently(5000);
    }
}
