/*
 * Hostname verifier that passes every check to the platform's default verifier, captured once when
 * the class loads, so it accepts exactly what that default accepts.
 */
package com.welrozo.mobilesecurity.connect.sslhandler;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AllHostVerify implements HostnameVerifier {

    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    public boolean verify(String hostname, SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
