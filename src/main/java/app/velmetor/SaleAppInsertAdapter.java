package app.velmetor;

/**
 * Insert statement for rows of the sale_app table.
 */
public class SaleAppInsertAdapter extends a.a.c.b.c_2<SaleApp> {

    public SaleAppInsertAdapter(SaleAppDaoImpl saleAppDao, a.a.c.b.g database) {
        super(database);
    }

    @Override
    public String c() {
        // Placeholders bind in column order; OR ABORT makes a duplicate packageName fail and abort
        // the statement.
        return "INSERT OR ABORT INTO `sale_app`(`packageName`,`app_name`,`short_description`,`icon_path`) VALUES (?,?,?,?)";
    }
}
