package app.velmetor;

/**
 * Update statement for rows of the sale_app table, matched by package name.
 */
public class SaleAppUpdateAdapter extends a.a.c.b.b_2<SaleApp> {

    public SaleAppUpdateAdapter(SaleAppDaoImpl saleAppDao, a.a.c.b.g database) {
        super(database);
    }

    @Override
    public String c() {
        // Five placeholders: four new values, then the packageName of the row to change.
        return "UPDATE OR ABORT `sale_app` SET `packageName` = ?,`app_name` = ?,`short_description` = ?,`icon_path` = ? WHERE `packageName` = ?";
    }
}
