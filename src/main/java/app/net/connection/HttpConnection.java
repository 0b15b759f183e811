package app.net.connection;

import app.net.Connection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** A HttpURLConnection set up with the factory's method, redirect, cache and timeout settings. */
public class HttpConnection implements Connection {
    public final HttpURLConnection connection;

    public HttpConnection(String url, String method, boolean allowRedirects, boolean useCache, int connectTimeout, int readTimeout) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setInstanceFollowRedirects(allowRedirects);
        connection.setUseCaches(useCache);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
    }

    @Override
    public HttpURLConnection getConnection() {
        return connection;
    }
}
