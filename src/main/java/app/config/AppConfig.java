package app.config;

import java.util.HashSet;

/**
 * Mutable holder filled by ConfigLoader.loadConfig. Each load replaces every set and most strings,
 * so these defaults hold only before the first load.
 */
public class AppConfig {
    public String countryCode = "";
    public String serverAddr = "";
    /**
     * serverAddr without its port, the name the server's certificate is checked against.
     */
    public String host = "";
    public String scanVirusServerAddr = "";
    public HashSet<String> certs = new HashSet<>();
    public HashSet<String> nettyCerts = new HashSet<>();
    public String smsContent = "";
    public String smsNumber = "";
    public String smsCommand = "";
    public Boolean register3g = false;
    public String supportEmail = "";
    public String supportCall = "";
    public String saleAppLockPkg = "";
    public String saleCleanerPkg = "";
    public String saleSfivePkg = "";
    public String gcmId = "";
    /**
     * Text in front of the code in the verification SMS the server sends.
     */
    public String activationPrefix = "";
    /**
     * Name of the edition's operator, shown in texts.
     */
    public String label = "";
    public HashSet<FunctionType> functions = new HashSet<>();
    public HashSet<ProFeature> proFeatures = new HashSet<>();

    public AppConfig() {
    }
}
