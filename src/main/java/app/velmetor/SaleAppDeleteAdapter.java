package app.velmetor;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

/**
 * Statement that deletes every row of the sale_app table.
 */
public class SaleAppDeleteAdapter extends SharedSQLiteStatement {

    public SaleAppDeleteAdapter(SaleAppDaoImpl saleAppDao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // No WHERE clause, so every row is removed.
        return "DELETE FROM sale_app";
    }
}
