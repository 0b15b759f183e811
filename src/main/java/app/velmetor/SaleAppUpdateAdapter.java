package app.velmetor;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

/**
 * Update statement for rows of the sale_app table, matched by package name.
 */
public class SaleAppUpdateAdapter extends EntityDeletionOrUpdateAdapter<SaleApp> {

    public SaleAppUpdateAdapter(SaleAppDaoImpl saleAppDao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // Five placeholders: four new values, then the packageName of the row to change.
        return "UPDATE OR ABORT `sale_app` SET `packageName` = ?,`app_name` = ?,`short_description` = ?,`icon_path` = ? WHERE `packageName` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, SaleApp value) {
        SaleAppInsertAdapter.bindColumns(stmt, value);
        // The WHERE packageName; never null, it is the primary key.
        stmt.bindString(5, value.packageName);
    }
}
