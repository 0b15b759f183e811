package app.velmetor;

/**
 * Access to the sale_app table (SaleAppDaoImpl).
 */
public interface SaleAppDao {

    SaleApp[] getAllSaleApps();

    void deleteAllSaleApp();

    void insertSaleApps(SaleApp... apps);
}
