/*
 * A news entry in the feed: it adds the server news id and an importance flag to the FeedItem
 * columns, reads and writes them after the base columns, and fixes its type at 10.
 */
package app.security.center.model;

import android.content.ContentValues;
import android.database.Cursor;

public class NewsItem extends FeedItem {

    public long serverNewsId;
    public boolean important;

    @Override
    public void loadFromCursor(Cursor cursor) {
        super.loadFromCursor(cursor);
        serverNewsId = cursor.getLong(
                cursor.getColumnIndex("server_news_id"));
        important = cursor.getInt(
                cursor.getColumnIndex("is_importance")) == 1;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("server_news_id", serverNewsId);
        // The boolean is stored in SQLite as 1 or 0, which is what the == 1 test in loadFromCursor
        // expects.
        contentValues.put("is_importance", important);
        return contentValues;
    }

    public NewsItem() {
        this.type = 10;
        this.important = false;
    }

    @Override
    public int getType() {
        return 10;
    }

}
