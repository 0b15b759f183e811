/*
 * Loads an edition's properties file from the app assets into one shared AppConfig, which the rest
 * of the app reads through the singleton. loadEdition builds the asset path and calls loadConfig.
 * loadConfig reads each key, fills the scalar fields and rebuilds the cert, netty cert, pro
 * feature and function sets from scratch, so a second load replaces the first rather than merging
 * with it. hasFunction and isFunctionMissing then answer queries against the loaded function set.
 */
package app.config;

import android.content.Context;
import android.content.res.AssetManager;

import app.util2.ExtendedProperties;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

public class ConfigLoader {
    /**
     * Created lazily by getInstance. Constructing it also replaces the static config.
     */
    public static ConfigLoader instance = null;
    /**
     * Static, so every ConfigLoader and callers such as SmsPurchaseListener share one AppConfig.
     * It stays null until the singleton is first constructed.
     */
    public static AppConfig config = null;

    public ConfigLoader() {
        config = new AppConfig();
    }

    /**
     * The edition name is appended to the assets folder config/edition/, so edition "x" reads
     * asset config/edition/x. An unknown name makes AssetManager.open throw IOException.
     */
    public static void loadEdition(Context context, String edition) throws IOException {
        getInstance().loadConfig(context, "config/edition/" + edition);
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists, and only the first
     * caller inside it constructs one.
     */
    public static ConfigLoader getInstance() {
        if (instance == null) {
            synchronized (ConfigLoader.class) {
                if (instance == null)
                    instance = new ConfigLoader();
            }
        }
        return instance;
    }

    /**
     * Must run before feature or function queries mean anything. Until then the sets on config are
     * empty, so hasFunction is false and isFunctionMissing is true for every function.
     */
    public void loadConfig(Context context, String file) throws IOException {
        AssetManager assetManager = context.getAssets();
        ExtendedProperties properties = new ExtendedProperties();
        InputStream is = assetManager.open(file);
        properties.load(is);
        is.close();

        config.countryCode = properties.getProperty("country_code");
        config.serverAddr = properties.getProperty("server_addr", "");
        // host keeps the part before the first colon, so "srv:8443" gives "srv". An address
        // without a colon is kept whole, and an empty address gives an empty host.
        config.host = config.serverAddr.split(":")[0];
        // Falls back to the main server address when the edition sets no separate scan server.
        config.scanVirusServerAddr = properties.getProperty("scan_virus_server_addr", config.serverAddr);
        // Certificates are read from keys cert.1 through cert.N, where N is cert.count. A count of
        // 0, or no count key, leaves the set empty. Values are upper-cased, so entries that differ
        // only in case collapse into one.
        int certCount = properties.getInt("cert.count", 0);
        config.certs = new HashSet<String>();
        for (int i = 1; i <= certCount; i++) {
            config.certs.add(properties.getProperty("cert." + i).toUpperCase());
        }

        int certNettyCount = properties.getInt("netty_cert.count", 0);
        config.nettyCerts = new HashSet<String>();
        for (int i = 1; i <= certNettyCount; i++) {
            config.nettyCerts.add(properties.getProperty("netty_cert." + i).toUpperCase());
        }

        config.smsContent = properties.getProperty("sms_content");
        config.smsCommand = properties.getProperty("command");
        config.smsNumber = properties.getProperty("number");
        config.register3g = properties.getBoolean("register.3g", false);
        // Unlike most keys here, the support contacts default to null rather than an empty string
        // when the key is missing.
        config.supportEmail = properties.getProperty("support.email", null);
        config.supportCall = properties.getProperty("support.call", null);
        config.saleAppLockPkg = properties.getProperty("sale.applock.pkg");
        config.saleCleanerPkg = properties.getProperty("sale.cleaner.pkg");
        config.saleSfivePkg = properties.getProperty("sale.sfive.pkg");
        config.gcmId = properties.getProperty("gcm-id");
        config.activationPrefix = properties.getProperty("activation_prefix", "");
        config.label = properties.getProperty("label", "");

        // Each pro feature is added only when its boolean key is true, and a missing key counts as
        // false. Keys are matched exactly as written, including the upper-case ones.
        config.proFeatures = new HashSet<ProFeature>();
        if (properties.getBoolean("pro.resolve-issue", false)) {
            config.proFeatures.add(ProFeature.RESOLVE_ISSUE);
        }
        if (properties.getBoolean("pro.sc-alert", false)) {
            config.proFeatures.add(ProFeature.SC_ALERT);
        }
        if (properties.getBoolean("pro.spam-write", false)) {
            config.proFeatures.add(ProFeature.SPAM_WRITE);
        }
        if (properties.getBoolean("pro.sf-write", false)) {
            config.proFeatures.add(ProFeature.SMS_FIREWALL_WRITE);
        }
        if (properties.getBoolean("CHUONG", false)) {
            config.proFeatures.add(ProFeature.SCREAM_SOUND);
        }
        if (properties.getBoolean("pro.sms-call", false)) {
            config.proFeatures.add(ProFeature.SMS_CALL);
        }
        if (properties.getBoolean("KHOA", false)) {
            config.proFeatures.add(ProFeature.LOCK_DEVICE);
        }
        if (properties.getBoolean("CHUP", false)) {
            config.proFeatures.add(ProFeature.TAKE_PHOTO);
        }
        if (properties.getBoolean("XOA", false)) {
            config.proFeatures.add(ProFeature.WIPE_DATA);
        }
        if (properties.getBoolean("pro.sim_track_carrier", false)) {
            config.proFeatures.add(ProFeature.SIM_TRACK_CARRIER);
        }

        // A function is on only when its key equals 1. Any other number or a missing key leaves it
        // off, and enum values with no key here (FUNC_SFIVE) are never added.
        config.functions = new HashSet<FunctionType>();
        if (properties.getInt("function.antivirus", 0).equals(1)) {
            config.functions.add(FunctionType.FUNC_ANTI_VIRUS);
        }
        if (properties.getInt("function.security_center", 0).equals(1)) {
            config.functions.add(FunctionType.FUNC_SECURITY_CENTER);
        }
        if (properties.getInt("function.antispam", 0).equals(1)) {
            config.functions.add(FunctionType.FUNC_ANTI_SPAM);
        }
        if (properties.getInt("function.sms_firewall", 0).equals(1)) {
            config.functions.add(FunctionType.FUNC_SMS_FIREWALL);
        }
        if (properties.getInt("function.antitheft", 0).equals(1)) {
            config.functions.add(FunctionType.FUNC_ANTI_THEFT);
        }
        if (properties.getInt("function.antitheft_sim_track", 0).equals(1)) {
            config.functions.add(FunctionType.FUNC_ANTI_THEFT_SIM_TRACK);
        }
        if (properties.getInt("function.contact_backup", 0).equals(1)) {
            config.functions.add(FunctionType.FUNC_BACKUP_CONTACT);
        }
        if (properties.getInt("function.contact_backup_standardizing", 0).equals(1)) {
            config.functions.add(FunctionType.FUNC_BACKUP_CONTACT_STANDARDIZING);
        }
        if (properties.getInt("function.contact_backup_change_number", 0).equals(1)) {
            config.functions.add(FunctionType.FUNC_BACKUP_CONTACT_CHANGE_NUMBER);
        }
        if (properties.getInt("function.app_lock", 0).equals(1)) {
            config.functions.add(FunctionType.FUNC_APP_LOCK);
        }
        if (properties.getInt("function.cleaner", 0).equals(1)) {
            config.functions.add(FunctionType.FUNC_CLEANER);
        }
        if (properties.getInt("function.license", 0).equals(1)) {
            config.functions.add(FunctionType.FUNC_LICENSE);
        }
        if (properties.getInt("function.support", 0).equals(1)) {
            config.functions.add(FunctionType.FUNC_SUPPORTER);
        }
        if (properties.getInt("function.settings", 0).equals(1)) {
            config.functions.add(FunctionType.FUNC_SETTINGS);
        }
        if (properties.getInt("function.more_app", 0).equals(1)) {
            config.functions.add(FunctionType.FUNC_MORE_APP);
        }
    }

    public AppConfig getConfig() {
        return config;
    }

    /**
     * When config is null, both checks return false, so they are not plain negations of each
     * other. With a config present, exactly one of them is true.
     */
    public boolean hasFunction(FunctionType function) {
        return (config != null) && config.functions.contains(function);
    }

    public boolean isFunctionMissing(FunctionType function) {
        return (config != null) && (!config.functions.contains(function));
    }
}
