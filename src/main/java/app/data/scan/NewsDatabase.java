/*
 * Keeps security-center news and alerts in one SQLite table, NewsAndAlerts, with rows scoped by a
 * user key read from preferences key "ha". A single shared instance must first be set up by
 * initialize with an open helper before getInstance is called. Every query method wraps its work
 * in acquire and release, which count the current holders so that the database opens for the first
 * holder and closes when the last one leaves. parseItem turns a positioned cursor row into a news
 * or alert object based on its type column: 10 for news and 20 for alerts. insertDefaultNews seeds
 * four bundled articles from assets under the fixed user "default_user" when none exist yet.
 */
package app.data.scan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util2.AppUtils;
import app.log.VmsLog;
import app.log.TaggedLogger;
import app.security.center.model.AlertItem;
import app.security.center.model.FeedItem;
import app.security.center.model.NewsItem;
import app.securitycenter.issue.SecurityIssue;
import app.util2.PrefsStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class NewsDatabase {
    /**
     * Returned by getTag and used as the log tag here and in the nested helper.
     */
    public static final String TAG = "i";
    /**
     * These three statics are shared by every caller; database is reassigned each time the holder
     * count rises from zero.
     */
    public static NewsDatabase instance;
    public static SQLiteOpenHelper helper;
    public static SQLiteDatabase database;
    public TaggedLogger logger = new TaggedLogger("SECURITY_CENTER", NewsDatabase.class.getSimpleName());
    /**
     * Counts acquire calls not yet matched by release; the database is open while this is above
     * zero.
     */
    public AtomicInteger openCount = new AtomicInteger(0);

    public static String getTag() {
        return TAG;
    }

    /**
     * Reads the asset's bytes and writes them to filesDir/cache/<pathFile>, returning that
     * absolute path, e.g. "web/security_center/_1_goi_nho_lua_dao.jpg" becomes
     * "<filesDir>/cache/web/security_center/_1_goi_nho_lua_dao.jpg". If an exception is thrown it
     * is printed, and the return value is whatever was assigned before it, which is empty only if
     * building the path threw.
     */
    public static String copyAssetToCache(Context context, String pathFile) {
        byte[] bytes = AppUtils.readAssetBytes(context, pathFile);
        String absolutePath = "";
        try {
            absolutePath = context.getFilesDir().getAbsolutePath() + "/cache/" + pathFile;
            // Creates the nested asset folders under cache so the write has a directory to land
            // in.
            new java.io.File(absolutePath).getParentFile().mkdirs();
            app.files.AppUtils.writeBytesToFile(bytes, absolutePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return absolutePath;
    }

    /**
     * Only the first call stores the helper; later calls are ignored, even when they pass a
     * different helper.
     */
    public static synchronized void initialize(SQLiteOpenHelper openHelper) {
        if (instance == null) {
            instance = new NewsDatabase();
            helper = openHelper;
        }
    }

    /**
     * Appends "\n" after every line, so non-empty output always ends in a newline. On an
     * IOException, the text read so far is returned, which may be empty.
     */
    public static String readAsset(Context context, String pathToAsset) {
        StringBuffer htmlString = new StringBuffer();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(context.getAssets().open(pathToAsset)));
            String line;
            while ((line = br.readLine()) != null) {
                htmlString.append(line);
                htmlString.append("\n");
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return htmlString.toString();
    }

    /**
     * Throws until initialize has run once.
     */
    public static synchronized NewsDatabase getInstance() {
        if (instance == null) {
            throw new IllegalStateException(NewsDatabase.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
        }

        return instance;
    }

    /**
     * The cursor must already sit on a row. Type 10 gives a NewsItem. Type 20 with
     * vulnerability_type below 1 gives a plain AlertItem; otherwise SecurityIssue.create picks the
     * subclass. The result is null for a null cursor, for any other type, or when create returns
     * null.
     */
    public static FeedItem parseItem(Context context, Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        FeedItem feedItem = null;
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        if (type == 10) {
            NewsItem newsItem = new NewsItem();
            feedItem = newsItem;
            newsItem.loadFromCursor(cursor);
        } else if (type == 20) {
            int vulnerabilityType = cursor.getInt(cursor.getColumnIndex("vulnerability_type"));
            if (vulnerabilityType < 1) {
                AlertItem alertItem = new AlertItem();
                feedItem = alertItem;
                alertItem.loadFromCursor(cursor);
            } else {
                AlertItem securityIssue = SecurityIssue.create(vulnerabilityType);
                if (securityIssue != null) {
                    securityIssue.loadFromCursor(cursor);
                    feedItem = securityIssue;
                }
            }
        }
        return feedItem;
    }

    /**
     * Returns the highest server_news_id among the current user's non-deleted news rows. The
     * column is declared text, so the CAST makes MAX compare numbers: "10" then beats "9", whereas
     * a text comparison would pick "9".
     */
    public long getMaxServerNewsId() {
        String localUser = (String) PrefsStore.getValue("ha", " ");
        SQLiteDatabase open = acquire();
        long MaxAlertTime = 0;
        // The order matches the placeholders: type 10, the user key, and is_deleted "0".
        String[] selectionArgs = new String[]{String.valueOf(10), localUser, "0"};
        Cursor c = open.query("NewsAndAlerts", new String[]{String.format(Locale.ENGLISH, "MAX (CAST(%s AS INTEGER))", new Object[]{"server_news_id"})}, "type = ? AND user = ? AND is_deleted = ?", selectionArgs, null, null, null);
        if (c != null && c.moveToFirst()) {
            MaxAlertTime = c.getLong(0);
        }
        if (c != null) c.close();
        release();
        // Returns 0 when the query yields no cursor or no first row.
        logger.info("Max ID %s", Long.valueOf(MaxAlertTime));
        return MaxAlertTime;
    }

    /**
     * Seeding happens only when the query finds no "default_user" row, so a later call skips it.
     * If the query throws, the exception is logged and isExist stays false, so the four articles
     * are inserted anyway.
     */
    public void insertDefaultNews(Context context) {
        boolean isExist = false;
        NewsDatabase db = getInstance();
        SQLiteDatabase open = db.acquire();
        Cursor cursor = null;
        try {
            cursor = open.query("NewsAndAlerts", new String[]{"_id"}, "user = ? ", new String[]{"default_user"}, null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                isExist = false;
            } else {
                isExist = true;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            VmsLog.logExceptionWithTag(TAG, e);
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        // The first holder is released before the second acquire; with no other holders this
        // closes and then reopens the database.
        db.release();
        if (!isExist) {
            open = db.acquire();
            // Each default article uses a negative server id (-1 to -4), a thumbnail stored as its
            // cache file path, and its full HTML text read from assets as web content.
            insertNews(open, -1, "Cảnh giác với nháy máy lừa đảo gọi lại", "Là hình thức lừa đảo bằng cách nháy máy tạo cuộc gọi nhỡ để “nạn nhân” gọi lại phải chịu cước phí cao. Mỗi phút gọi lại người dùng có thể mất từ vài chục nghìn tới hàng trăm nghìn. ", app.files.AppUtils.toDateMillis(2017, 1, 22), copyAssetToCache(context, "web/security_center/_1_goi_nho_lua_dao.jpg"), readAsset(context, "web/security_center/_1_goi_nho_lua_dao.html"));
            insertNews(open, -2, "Nhiễm mã độc khi tìm kiếm ứng dụng qua Google", "Theo phân tích, thống kê của Trung tâm bảo vệ khách hàng Fabrikam Guard, khi sử dụng Google để tìm kiếm các ứng dụng tiện ích, trò chơi phổ biến cho điện thoại, phần lớn kết quả trong top dẫn người dùng tới trang web tải mã độc, chủ yếu là dòng mã độc gửi tin nhắn tới đầu số dịch vụ tính phí cao nhằm đánh cắp tiền trong tài khoản điện thoại của bạn. ", app.files.AppUtils.toDateMillis(2017, 1, 22), copyAssetToCache(context, "web/security_center/_2_tim_kiem_ung_dung_qua_google.jpg"), readAsset(context, "web/security_center/_2_tim_kiem_ung_dung_qua_google.html"));
            insertNews(open, -3, "Cảnh giác với tin nhắn lừa đảo", "Hiện nay, đang có những tin nhắn được gửi từ số điện thoại hoặc đầu số lạ, chứa nội dung hướng dẫn bạn nhắn tin hoặcgọi điện tới số điện thoại nào đó. Nếu làm theo, người sử dụng có thể mất từ vài nghìn đến vài chục nghìn trong tài khoản điện thoại.", app.files.AppUtils.toDateMillis(2017, 1, 22), copyAssetToCache(context, "web/security_center/_3_spam_sms_lua_dao.jpg"), readAsset(context, "web/security_center/_3_spam_sms_lua_dao.html"));
            insertNews(open, -4, "Lừa đảo nạp thẻ điện thoại", "Tội phạm viễn thông liên tục thay đổi các kịch bản, chiêu trò để lừa người sử dụng cung cấp hay nạp thẻ điện thoại cho chúng. Những năm qua ghi nhận rất nhiều trường hợp mức thiệt hại lên tới hàng trăm triệu đồng.", app.files.AppUtils.toDateMillis(2017, 1, 22), copyAssetToCache(context, "web/security_center/_4_lua_nap_the.jpg"), readAsset(context, "web/security_center/_4_lua_nap_the.html"));
            db.release();
        }
    }

    /**
     * Writes one news row with type 10 and user "default_user"; the row is skipped silently if db
     * is null or closed. Columns left out, such as is_read and is_deleted, take their table
     * defaults. No duplicate check is made.
     */
    public final void insertNews(SQLiteDatabase db, int id, String title, String shortDes, long time, String thumbnail, String content) {
        VmsLog.debugWithCaller("insertAFixNews", " newIds : " + id, new Object[0]);
        if (db != null && db.isOpen()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("server_news_id", Integer.valueOf(id));
            contentValues.put("short_description", shortDes);
            contentValues.put("thumbnail", thumbnail);
            contentValues.put("time", Long.valueOf(time));
            contentValues.put("title", title);
            contentValues.put("type", Integer.valueOf(10));
            contentValues.put("web_content", content);
            contentValues.put("user", "default_user");
            db.insert("NewsAndAlerts", null, contentValues);
        }
    }

    /**
     * Matches the local _id, not server_news_id, and removes the row outright instead of setting
     * is_deleted.
     */
    public void deleteNews(long id) {
        SQLiteDatabase open = acquire();
        String[] whereAgrs = new String[]{String.valueOf(id)};
        open.delete("NewsAndAlerts", "_id = ? ", whereAgrs);
        release();
    }

    /**
     * Stores is_read as "1" for the row with this _id, releases its hold, and then returns the
     * fresh count of unread alerts. That count takes its own acquire and release.
     */
    public int markAsRead(long id) {
        SQLiteDatabase open = acquire();
        ContentValues values = new ContentValues();
        values.put("is_read", "1");
        String[] whereArgs = new String[]{String.valueOf(id)};
        open.update("NewsAndAlerts", values, "_id = ?", whereArgs);
        release();
        return getUnreadAlertCount();
    }

    /**
     * Returns the latest alert_time among the current user's non-deleted alerts (type 20), or 0
     * when no row comes back.
     */
    public long getMaxAlertTime() {
        String localUser = (String) PrefsStore.getValue("ha", " ");
        SQLiteDatabase open = acquire();
        long MaxAlertTime = 0;
        Cursor c = open.query("NewsAndAlerts", new String[]{String.format(Locale.ENGLISH, "MAX (%s)", new Object[]{"alert_time"})}, "type = ? AND user = ? AND is_deleted = ? ", new String[]{String.valueOf(20), localUser, "0"}, null, null, null);
        if (c != null && c.moveToFirst()) {
            MaxAlertTime = c.getLong(0);
        }
        if (c != null) c.close();
        release();
        return MaxAlertTime;
    }

    /**
     * Counts unread, non-deleted alerts for the current user; returns 0 if the query throws.
     */
    public int getUnreadAlertCount() {
        Cursor cursor = null;
        String user = (String) PrefsStore.getValue("ha", " ");
        SQLiteDatabase open = acquire();
        int count = 0;
        try {
            String[] columns = new String[]{"_id"};
            String str = "type = ? AND is_read = ? AND is_deleted = ? AND user = ? ";
            String[] selectionArgs = new String[]{String.valueOf(20), "0", "0", user};
            VmsLog.logDebugWithTag(TAG, "getUnreadAlertCount : selection : " + str);
            cursor = open.query("NewsAndAlerts", columns, str, selectionArgs, null, null, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            VmsLog.logExceptionWithTag(TAG, e);
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        release();
        return count;
    }

    /**
     * The first holder opens the database via getWritableDatabase, and later holders share the
     * same object. This is synchronized together with release, so the count and the open or close
     * always change together.
     */
    public synchronized SQLiteDatabase acquire() {
        if (this.openCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    /**
     * The last holder closes the database. Every acquire needs exactly one release; an extra
     * release would close the database while others still use it.
     */
    public synchronized void release() {
        if (this.openCount.decrementAndGet() == 0) {
            database.close();
        }
    }

    /**
     * Defines database "security_centerv3" at schema version 2.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, "security_centerv3", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The flag columns is_read, is_importance and is_deleted default to 0, and
            // alert_expire_time defaults to -1.
            db.execSQL(String.format(Locale.ENGLISH, "Create table if not exists %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s text, %s text, %s integer, %s text,%s integer,%s text , %s integer DEFAULT 0, %s  text , %s  text, %s  integer, %s  integer, %s  integer DEFAULT -1, %s  text , %s  text , %s  integer DEFAULT 0,%s  integer DEFAULT 0)", new Object[]{"NewsAndAlerts", "_id", "title", "short_description", "time", "thumbnail", "type", "web_content", "is_read", "server_alert_id", "alert_type", "alert_piority", "alert_time", "alert_expire_time", "user", "server_news_id", "is_importance", "is_deleted"}));
            VmsLog.logDebugWithTag(getTag(), "onUpgrade " + 1 + " -> " + 2);
            // Runs the same version 1 to 2 step on a fresh install, so new databases end up with
            // the vulnerability_type column just like upgraded ones.
            for (int oldVersion = 1; oldVersion < 2; oldVersion++) {
                VmsLog.logDebugWithTag(getTag(), "onUpgrade alert version : " + oldVersion);
                if (oldVersion != 1) {
                    continue;
                } else {
                    db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s ", new Object[]{"NewsAndAlerts", "vulnerability_type"}));
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            VmsLog.logDebugWithTag(NewsDatabase.TAG, "onUpgrade " + oldVersion + " -> " + newVersion);
            // Applies each step from oldVersion up to newVersion, and only the step from version 1
            // does anything. For example, going from 1 to 2 runs once with oldVer 1 and adds
            // vulnerability_type.
            for (int oldVer = oldVersion; oldVer < newVersion; oldVer++) {
                VmsLog.logDebugWithTag(NewsDatabase.TAG, "onUpgrade alert version : " + oldVer);
                if (oldVer != 1) {
                    continue;
                } else {
                    db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s ", new Object[]{"NewsAndAlerts", "vulnerability_type"}));
                }
            }
        }
    }
}
