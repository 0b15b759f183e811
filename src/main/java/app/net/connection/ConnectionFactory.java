/*
 * Keeps mutable connection settings and passes them to each HttpConnection it opens, so a changed
 * field affects only connections opened afterwards.
 */
package app.net.connection;

import app.net.Connection;

import java.io.IOException;

public class ConnectionFactory {
    public boolean allowRedirects = true;

    public boolean useCache = false;

    public int connectTimeout = 15 * 1000;

    public int readTimeout = 30 * 1000;

    public Connection open(String url, String method) throws IOException {
        return new HttpConnection(url,method, allowRedirects, useCache, connectTimeout, readTimeout);
    }
}
