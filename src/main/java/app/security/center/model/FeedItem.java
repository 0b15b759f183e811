/*
 * Shared base for feed entries stored as table rows. It reads the common columns from a Cursor,
 * writes them back as ContentValues, and turns the entry's time into a relative label. Subclasses
 * override loadFromCursor and toContentValues, call these versions first, and supply getType,
 * whose value goes into the type column. Times may arrive in seconds or in milliseconds, so both
 * setTime and getDisplayTime scale them up to milliseconds.
 */
package app.security.center.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welrozo.mobilesecurity.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class FeedItem extends DisplayItem {

    public long rowId;
    public long time;
    public String user;
    public boolean deleted;
    public int type;
    public boolean read;
    public String title;
    public String shortDescription;
    public String thumbnail;
    public String webContent;

    public abstract int getType();

    /**
     * Scales by digit count: the 10-digit value 1234567890 has 13 - 10 = 3 digits too few, so it
     * is multiplied by 10^3 and becomes 1234567890000. A value with 13 or more digits is kept as
     * it is.
     */
    public void setTime(long time) {
        String t = String.valueOf(time);
        // convert from seconds to milliseconds, if needed
        if (t.length() < 13) {
            double mil = Math.pow(10, 13 - t.length());
            time = (long) (time * mil);
        }
        this.time = time;
    }

    public void loadFromCursor(Cursor cursor) {
        rowId = cursor.getInt(
                cursor.getColumnIndex("_id"));

        type = cursor.getInt(
                cursor.getColumnIndex("type"));
        setTime(cursor.getLong(
                cursor.getColumnIndex("time")));
        thumbnail = cursor.getString(
                cursor.getColumnIndex("thumbnail"));

        title = cursor.getString(
                cursor.getColumnIndex("title"));
        shortDescription = cursor.getString(
                cursor.getColumnIndex("short_description"));

        user = cursor.getString(
                cursor.getColumnIndex("user"));

        // Flags are stored as 1 or 0; any other stored value reads as false.
        deleted = cursor.getInt(
                cursor.getColumnIndex("is_deleted")) == 1;

        read = cursor.getInt(
                cursor.getColumnIndex("is_read")) == 1;
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        contentValues.put("short_description", shortDescription);
        contentValues.put("thumbnail", thumbnail);
        contentValues.put("time", time);
        contentValues.put("web_content", webContent);
        contentValues.put("type", getType());
        contentValues.put("user", user);

        // The two flags are written as the strings "1" and "0", matching the getInt == 1 test in
        // loadFromCursor.
        contentValues.put("is_deleted", deleted ? "1" : "0");
        contentValues.put("is_read", read ? "1" : "0");
        return contentValues;
    }

    @Override
    public int getKind() {
        return 30;
    }

    public String getDisplayTime(Context context) {
        long currentTime = System.currentTimeMillis();
        long time = this.time;
        // Values below 10^12 are taken as seconds, which covers a time set straight on the field
        // without going through setTime.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }
        long diff = currentTime - time;
        // A time in the future, or a time of zero or less, gives null, so callers must handle a
        // missing label.
        if (time > currentTime || time <= 0) {
            return null;
        }
        final long diffMinutes = diff / (60 * 1000);
        final long diffHours = diff / (60 * 60 * 1000);
        final int diffDays = (int) (diff / (24 * 60 * 60 * 1000));
        String ret;
        // The bands are checked in order: under 1 minute picks display_time_now, under 2 minutes
        // the one-minute string, under 50 minutes minutes-ago, under 90 minutes one-hour, under 24
        // hours hours-ago, and under 48 hours yesterday. For example, a 130-minute diff passes the
        // 90-minute band and shows hours-ago with diffHours = 2.
        if (diff < 60 * 1000) {
            ret = context.getString(R.string.display_time_now);
        } else if (diff < 2 * 60 * 1000) {
            ret = context.getString(R.string.display_time_one_minute);
        } else if (diff < 50 * 60 * 1000) {
            ret = context.getString(R.string.display_time_minutes_ago, diffMinutes);
        } else if (diff < 90 * 60 * 1000) {
            ret = context.getString(R.string.display_time_one_hour);
        } else if (diff < 24 * 60 * 60 * 1000) {
            ret = context.getString(R.string.display_time_hours_ago, diffHours);
        } else if (diff < 48 * 60 * 60 * 1000) {
            ret = context.getString(R.string.display_time_yesterday);
        } else {
            // At 48 hours or more, diffDays is at least 2. Two or three days use the days-ago
            // string; four or more return an absolute dd/MM/yyyy date in the English locale and
            // skip ret.
            if (diffDays >= 4) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                return sdf.format(new Date(time));
            }
            ret = context.getString(R.string.display_time_days_ago, diffDays);
        }

        return ret;
    }
}
