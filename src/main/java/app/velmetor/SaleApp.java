package app.velmetor;

/**
 * Row of the sale_app table: an app offered for cross-sale.
 */
public class SaleApp {

    /**
     * Must be non-null; it is the table's primary key.
     */
    public String packageName;
    public String appName;
    public String shortDescription;
    public String iconPath;
}
