/*
 * Loads a carrier-specific properties file from the app's assets and exposes its server paths,
 * domain and GCM values through one shared instance. getInstance builds the instance lazily, and
 * builds it again whenever the loaded properties are empty, so a load that failed is retried on
 * the next call; clear forces the same rebuild. The constructor picks the asset from the operator
 * stored through LocaleHelper. Each getter is a plain lookup that returns null when the key is
 * absent or nothing was loaded.
 */
package com.welrozo.mobilesecurity.antitheft;

import android.content.Context;

import app.context.LocaleHelper;
import app.log.VmsLog;

import com.crashlytics.android.Crashlytics;
import com.welrozo.mobilesecurity.MSApplication;

import java.io.InputStream;
import java.util.Properties;

public class FileConfigReader
{
    /**
     * Starts empty, so getters return null rather than throwing if the constructor's load fails
     * before this field is reassigned.
     */
    public Properties properties = new Properties();
    public static FileConfigReader instance;
    /**
     * Each constant is a key in the asset file and must match that key exactly, or its getter
     * returns null.
     */
    public static final String PATH_DEVICE_INFO = "path-deviceinfo";
    public static final String PATH_DEVICE_INFO_VERSION = "path-deviceinfo-version";
    public static final String PATH_DEVICE_INFO_UPDATE = "path-deviceinfo-update";
    public static final String PATH_USER_INFO_UPDATE = "path-user-info-update";
    public static final String PATH_COMMAND = "path-command";
    public static final String PATH_COMMAND_GET = "path-commnad-get";
    public static final String PATH_COMMAND_RESPONSE = "path-commnad-response";
    public static final String PATH_COMMAND_DATA = "path-commnad-data";
    public static final String PATH_COMMAND_DATA2 = "path-commnad-data2";
    public static final String PATH_WEB_SERVICE_AGENT = "path-agent";
    public static final String MOBILE_SECURITY_DOMAIN = "vms-domain";
    public static final String GCM_ID = "gcm-id";
    public static final String GCM_ID_PREFIX = "gcm-id-prefix";

    public static FileConfigReader getInstance(Context context) {
        // The isEmpty test treats a failed or empty load as missing, so each call retries until a
        // file with at least one entry loads.
        if (instance == null || instance.properties.isEmpty()) {
            instance = new FileConfigReader(context);
        }
        return instance;
    }

    /**
     * Dropping the instance makes the next getInstance re-read the file, using whatever operator
     * is stored at that moment.
     */
    public static void clear() {
        instance = null;
    }

    public FileConfigReader(Context context) {

        try {

            // The operator is read through the application instance; the passed context is used
            // only to reach the assets.
            String operator = LocaleHelper.getStoredOperator(MSApplication.instance);
            int index = LocaleHelper.indexOfCountry(operator);
            String carrier = LocaleHelper.carrierNames[index];

            // For a carrier name of "Example" the asset opened is config/edition/Example, with no
            // extension added.
            String filePath = "config/edition/" + carrier;

            InputStream is = context.getAssets().open(filePath);
            properties = new Properties();
            properties.load(is);
            is.close();
            VmsLog.logDebug("Config: " + properties);
        } catch (Exception e) {
            VmsLog.logExceptionWithTag("Config file not found", e);
            Crashlytics.logException(e);
        }
    }

    public String getPathDeviceInfo() {
        return properties.getProperty(FileConfigReader.PATH_DEVICE_INFO);
    }
    public String getPathDeviceInfoVersion() {
        return properties.getProperty(FileConfigReader.PATH_DEVICE_INFO_VERSION);
    }
    public String getPathDeviceInfoUpdate() {
        return properties.getProperty(FileConfigReader.PATH_DEVICE_INFO_UPDATE);
    }
    public String getPathUserInfoUpdate() {
        return properties.getProperty(FileConfigReader.PATH_USER_INFO_UPDATE);
    }
    public String getPathCommand() {
        return  properties.getProperty(FileConfigReader.PATH_COMMAND);
    }
    public String getPathCommandData() {
        return  properties.getProperty(FileConfigReader.PATH_COMMAND_DATA);
    }
    public String getPathCommandData2() {
        return  properties.getProperty(FileConfigReader.PATH_COMMAND_DATA2);
    }
    public String getPathCommandGet() {
        return  properties.getProperty(FileConfigReader.PATH_COMMAND_GET);
    }
    public String getPathCommandResponse() {
        return  properties.getProperty(FileConfigReader.PATH_COMMAND_RESPONSE);
    }
    public String getPathWebServiceAgent() {
        return  properties.getProperty(FileConfigReader.PATH_WEB_SERVICE_AGENT);
    }
    public String getMobileSeucrityDomain() { return properties.getProperty(FileConfigReader.MOBILE_SECURITY_DOMAIN);}
    public String getGcmId() { return properties.getProperty(FileConfigReader.GCM_ID);}
    public String getGcmIdPrefix() { return properties.getProperty(FileConfigReader.GCM_ID_PREFIX);}


}
