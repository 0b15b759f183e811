package common.data;

import android.content.Context;
import android.database.Cursor;

import app.data.scan.MalwareDatabase;
import app.scan.core.model.issue.AppIssue;
import app.scan.core.model.issue.ConfigIssue;
import app.scan.core.model.issue.FileIssue;
import app.scan.core.model.issue.ThreatInfo;

/**
 * Builds the issue of one MalwareDatabase ISSUE row, by its type column.
 */
public class ApiConfig {

    /** Null when the row's type is unknown or its file is gone. */
    public static ThreatInfo fromCursor(Context context, Cursor cursor) {
        String path = cursor.getString(cursor.getColumnIndex("path"));
        String virusName = cursor.getString(cursor.getColumnIndex("virus_name"));
        switch (cursor.getInt(cursor.getColumnIndex("type"))) {
            case MalwareDatabase.TYPE_APP:
                AppIssue app = new AppIssue(context, cursor.getString(cursor.getColumnIndex("title")), path);
                app.setKey(cursor.getString(cursor.getColumnIndex("hash")));
                app.setSummary(virusName);
                return app;
            case MalwareDatabase.TYPE_FILE:
                try {
                    return new FileIssue(context, path, 0, null, null, virusName);
                } catch (Exception e) {
                    return null;
                }
            case MalwareDatabase.TYPE_CONFIG:
                return new ConfigIssue(context, path, 0);
            default:
                return null;
        }
    }
}
