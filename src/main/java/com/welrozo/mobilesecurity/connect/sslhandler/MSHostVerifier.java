/*
 * Hostname verifier that first requires the platform default check to pass, then accepts only the
 * configured host, the configured scanVirusServerAddr, or crashlytics.com and its subdomains, all
 * compared in lowercase.
 */
package com.welrozo.mobilesecurity.connect.sslhandler;

import app.config.ConfigLoader;
import app.log.VmsLog;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MSHostVerifier implements HostnameVerifier {

    public boolean verify(String hostname, SSLSession session)
    {
        VmsLog.logDebugWithTag("host", hostname);
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
            return false;
        }
        // The leading dot in the suffix test accepts api.crashlytics.com but not
        // evilcrashlytics.com.
        return hostname.toLowerCase().equals(ConfigLoader.getInstance().getConfig().host.toLowerCase())
                || hostname.toLowerCase().equals(ConfigLoader.getInstance().getConfig().scanVirusServerAddr.toLowerCase()) || hostname.toLowerCase().equals("crashlytics.com") || hostname.toLowerCase().endsWith(".crashlytics.com");
    }
}
