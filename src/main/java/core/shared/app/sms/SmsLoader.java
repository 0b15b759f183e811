package core.shared.app.sms;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;

import app.cache.model.PageRef;
import app.data.scan.AcquaintanceDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the phone's SMS inbox, newest first, as PageRef rows (url = sender, title = body). A row
 * whose cache key is in ReportSms was already reported and comes with selected set.
 */
public class SmsLoader extends AsyncTaskLoader<List<PageRef>> {

    public SmsLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public List<PageRef> loadInBackground() {
        List<PageRef> messages = new ArrayList<>();
        AcquaintanceDb db = AcquaintanceDb.getInstance();
        SQLiteDatabase database = db.openDatabase();
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"address", "body", "date"}, null, null, "date desc");
            while (cursor != null && cursor.moveToNext()) {
                PageRef message = new PageRef(cursor.getString(1), cursor.getString(0), cursor.getLong(2));
                Cursor reported = database.query("ReportSms", new String[]{"_id"}, "_id = ?",
                        new String[]{message.getCacheKey()}, null, null, null);
                message.selected = reported.moveToFirst();
                reported.close();
                messages.add(message);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return messages;
    }
}
