package app.net;

import java.net.HttpURLConnection;

/** An open HTTP connection made by ConnectionFactory. */
public interface Connection {
    HttpURLConnection getConnection();
}
