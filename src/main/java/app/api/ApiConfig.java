package app.api;

import app.config.AppConfig;
import app.config.ConfigLoader;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Server addresses of the edition (config "server_addr" / "scan_virus_server_addr"). Every URL is
 * built from the loaded edition; nothing here is a fixed host.
 */
public class ApiConfig {

    /** Host of the cloud-scan (netty) server, without scheme or port. */
    public static String getServerAddress() {
        AppConfig config = ConfigLoader.getInstance().getConfig();
        return config.scanVirusServerAddr;
    }

    /** "https://<server_addr>/"; callers append "ws_api/agent/...". */
    public static String getBaseUrl() {
        return "https://" + ConfigLoader.getInstance().getConfig().serverAddr + "/";
    }

    /** Account endpoint: register, login, password and licence requests, told apart by "type". */
    public static String getUserUrl() {
        return getBaseUrl() + "ws_api/agent/user";
    }

    /** User settings kept on the server: SMS firewall mode and whitelist, spam white/black lists. */
    public static String getApiUrl() {
        return getBaseUrl() + "ws_api/agent/setting";
    }

    /** Registration by the number the network reports for this phone. */
    public static String getRegisterUrl() {
        return getBaseUrl() + "ws_api/agent/register";
    }

    /** Security news. */
    public static String getNewsUrl() {
        return getBaseUrl() + "ws_api/agent/news";
    }

    /** List of sample hashes the server wants. */
    public static String getSampleUrl() {
        return getBaseUrl() + "ws_api/agent/getsample";
    }

    /** Asks whether the server wants the sample of one md5. */
    public static String getScanUrl() {
        return getBaseUrl() + "ws_api/agent/checksample";
    }

    /**
     * AES/CBC/PKCS5 with a 48-byte key block: bytes 0..15 (md5 of the code) are the IV, bytes
     * 16..47 (sha256 of the code) the key.
     */
    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 16, 32, "AES"),
                new IvParameterSpec(key, 0, 16));
        return cipher.doFinal(data);
    }
}
