/*
 * Reads and writes the sale_app table through a Room database. The constructor builds the shared
 * insert and delete statements once. insertSaleApps and deleteAllSaleApp each run inside their own
 * transaction, and getAllSaleApps maps every row of a plain SELECT into a SaleApp array.
 */
package app.velmetor;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;

import android.database.Cursor;

/**
 * SaleAppDao backed by the database: creates the insert, update and delete statements
 * and reads all rows of the sale_app table.
 */
public class SaleAppDaoImpl implements SaleAppDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<SaleApp> __insertionAdapterOfSaleApp;
    public final SharedSQLiteStatement __deletionAdapterOfSaleApp;


    public SaleAppDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSaleApp = new SaleAppInsertAdapter(this, __db);
        new SaleAppUpdateAdapter(this, __db);
        this.__deletionAdapterOfSaleApp = new SaleAppDeleteAdapter(this, __db);
    }

    /**
     * Inserts the rows in one transaction; a packageName already stored aborts it.
     */
    public void insertSaleApps(SaleApp... apps) {
        __db.beginTransaction();
        try {
            // Any failure skips setTransactionSuccessful, so endTransaction rolls back and none of
            // the given rows stay stored.
            __insertionAdapterOfSaleApp.insert(apps);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Empties the sale_app table.
     */
    public void deleteAllSaleApp() {
        // The shared statement is borrowed here and must be released in finally, after the
        // transaction ends, so that later calls can reuse it.
        android.arch.persistence.db.SupportSQLiteStatement _stmt = __deletionAdapterOfSaleApp.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deletionAdapterOfSaleApp.release(_stmt);
        }
    }

    public SaleApp[] getAllSaleApps() {
        // Takes zero bind arguments; release in finally returns the query to Room's pool.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sale_app", 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // Column positions are looked up by name once; a missing column throws
            // IllegalArgumentException before any row is read.
            int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
            int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
            int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("short_description");
            int _cursorIndexOfIconPath = _cursor.getColumnIndexOrThrow("icon_path");
            // The array is sized from the row count, so an empty table returns an empty array;
            // rows fill it in cursor order.
            SaleApp[] vals = new SaleApp[_cursor.getCount()];
            int i = 0;
            while (_cursor.moveToNext()) {
                SaleApp _item;
                _item = new SaleApp();
                _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
                _item.appName = _cursor.getString(_cursorIndexOfAppName);
                _item.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
                _item.iconPath = _cursor.getString(_cursorIndexOfIconPath);
                vals[i] = _item;
                i++;
            }

            return vals;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

}
