/*
 * Binds a SaleApp to an insert into sale_app; because of OR ABORT, a row whose packageName already
 * exists makes the insert fail.
 */
package app.velmetor;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

/**
 * Insert statement for rows of the sale_app table.
 */
public class SaleAppInsertAdapter extends EntityInsertionAdapter<SaleApp> {

    public SaleAppInsertAdapter(SaleAppDaoImpl saleAppDao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR ABORT INTO `sale_app`(`packageName`,`app_name`,`short_description`,`icon_path`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, SaleApp value) {
        // Column binding is shared with SaleAppUpdateAdapter, which binds the same four values
        // before its WHERE key.
        bindColumns(stmt, value);
    }

    /**
     * Binds packageName, app_name, short_description and icon_path to places 1 to 4.
     */
    static void bindColumns(SupportSQLiteStatement stmt, SaleApp value) {
        String[] columns = {value.packageName, value.appName, value.shortDescription, value.iconPath};
        for (int i = 0; i < columns.length; i++) {
            if (columns[i] == null) {
                // SQLite placeholders count from 1, so array index 0 binds place 1; a null value
                // such as a missing appName becomes SQL NULL at place 2.
                stmt.bindNull(i + 1);
            } else {
                stmt.bindString(i + 1, columns[i]);
            }
        }
    }
}
