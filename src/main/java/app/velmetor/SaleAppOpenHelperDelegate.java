/*
 * Defines the sale_app schema for Room. It creates the table with packageName as primary key,
 * drops it on request, forwards each open to the owning SaleAppDatabase_Impl, and compares the
 * table found on disk against the expected columns, throwing when they differ.
 */
package app.velmetor;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.welrozo.mobilesecurity.velmetor.SaleAppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room open-helper delegate which creates and drops the sale_app table and checks that the
 * existing table matches the expected schema.
 */
public class SaleAppOpenHelperDelegate extends RoomOpenHelper.Delegate {

    public final SaleAppDatabase_Impl database;

    public SaleAppOpenHelperDelegate(SaleAppDatabase_Impl saleAppDatabase_impl, int version) {
        super(version);
        this.database = saleAppDatabase_impl;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // Only packageName is NOT NULL; the other three text columns accept the nulls that
        // bindColumns may write.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sale_app` (`packageName` TEXT NOT NULL, `app_name` TEXT, `short_description` TEXT, `icon_path` TEXT, PRIMARY KEY(`packageName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room's bookkeeping row stores the schema identity hash, replacing any earlier value, and
        // Room checks it on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"40e81e69ae74e9556d71c1eb864403d4\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only sale_app is dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `sale_app`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
        // The database is built without callbacks, so there is nobody to tell.
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        database.onDatabaseOpened(_db);
    }

    @Override
    public void validateMigration(SupportSQLiteDatabase _db) {
        HashMap<String, TableInfo.Column> _columnsSale = new HashMap<String, TableInfo.Column>(4);
        // TableInfo.Column takes name, type, not-null flag and primary-key position; packageName
        // is the first and only key column, and 0 marks the others as outside the key.
        _columnsSale.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1));
        _columnsSale.put("app_name", new TableInfo.Column("app_name", "TEXT", false, 0));
        _columnsSale.put("short_description", new TableInfo.Column("short_description", "TEXT", false, 0));
        _columnsSale.put("icon_path", new TableInfo.Column("icon_path", "TEXT", false, 0));
        HashSet<TableInfo.ForeignKey> _foreignKeysSale = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _indicesSale = new HashSet<TableInfo.Index>(0);
        TableInfo _infoSale = new TableInfo("sale_app", _columnsSale, _foreignKeysSale, _indicesSale);

        // Columns, foreign keys and indices of the existing table; indices are only compared
        // when both sides have them.
        TableInfo _existingSale = TableInfo.read(_db, "sale_app");
        // A mismatch aborts the migration with an IllegalStateException that lists the expected
        // and the found schema, instead of running on a table of the wrong shape.
        if (!_infoSale.equals(_existingSale)) {
            throw new IllegalStateException("Migration didn't properly handle sale_app(com.welrozo.mobilesecurity.velmetor.SaleAppEntity).\n"
                    + " Expected:\n" + _infoSale + "\n"
                    + " Found:\n" + _existingSale);
        }
    }
}
