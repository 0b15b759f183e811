/*
 * Room database implementation for the sale_app table. createOpenHelper wires a RoomOpenHelper,
 * with SaleAppOpenHelperDelegate, into the configured SQLite helper factory. The delegate reports
 * the opened database back through onDatabaseOpened, which starts the invalidation tracker
 * watching sale_app. clearAllTables empties that table in a single transaction, and the DAO is
 * created lazily, once per database instance.
 */
package com.welrozo.mobilesecurity.velmetor;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import android.content.Context;

import app.velmetor.SaleAppDao;
import app.velmetor.SaleAppDaoImpl;
import app.velmetor.SaleAppOpenHelperDelegate;

public class SaleAppDatabase_Impl extends SaleAppDatabase {
    public volatile SaleAppDao _saleAppDao;

    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper compares the two hash strings given here with the schema identity
        // recorded in the database file when it opens.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new SaleAppOpenHelperDelegate(this, 1), "40e81e69ae74e9556d71c1eb864403d4", "5b4ffa0be601c6005d78f197b181f62d");
        Context context = configuration.context;
        String name = configuration.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context)
                .name(name).callback(_openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    public InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "sale_app");
    }

    /**
     * Keeps the opened database and starts watching its tables (from SaleAppOpenHelperDelegate).
     */
    public void onDatabaseOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    public void clearAllTables() {
        // Room rejects this call on the main thread, so running it from UI code throws.
        assertNotMainThread();
        beginTransaction();
        try {
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `sale_app`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public SaleAppDao getSaleAppDao() {
        if (_saleAppDao != null) {
            return _saleAppDao;
        } else {
            // Double-checked locking: the volatile read lets later calls skip the lock, and the
            // second null check inside stops two threads from each creating a SaleAppDaoImpl.
            synchronized (this) {
                if (_saleAppDao == null) {
                    _saleAppDao = new SaleAppDaoImpl(this);
                }
                return _saleAppDao;
            }
        }
    }
}
