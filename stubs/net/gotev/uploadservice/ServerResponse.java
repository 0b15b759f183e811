// Stand-in for net.gotev.uploadservice.ServerResponse (Android Upload Service 3.x, which no
// registry serves; obfuscated c.e.c.o): the HTTP status and body the upload server answered.
package net.gotev.uploadservice;

import java.nio.charset.Charset;

public class ServerResponse {
    private final int httpCode;
    private final byte[] body;

    public ServerResponse(int httpCode, byte[] body) {
        this.httpCode = httpCode;
        this.body = body;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getBodyAsString() {
        return new String(body, Charset.forName("UTF-8"));
    }
}
