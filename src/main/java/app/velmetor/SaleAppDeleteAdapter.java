package app.velmetor;

import a.a.c.b.j;

/**
 * Statement that deletes every row of the sale_app table.
 */
public class SaleAppDeleteAdapter extends j {

    public SaleAppDeleteAdapter(SaleAppDaoImpl saleAppDao, a.a.c.b.g database) {
        super(database);
    }

    @Override
    public String c() {
        // No WHERE clause, so every row is removed.
        return "DELETE FROM sale_app";
    }
}
