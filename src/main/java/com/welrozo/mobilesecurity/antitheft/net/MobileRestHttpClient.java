package com.welrozo.mobilesecurity.antitheft.net;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import app.log.VmsLog;

/** Form POSTs to the anti-theft command server. */
public class MobileRestHttpClient {
    public final Context context;

    public MobileRestHttpClient(Context context) {
        this.context = context;
    }

    public MobileHttpResponse post(String url, Map<String, String> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = null;
            try {
                out = conn.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
            } catch (Exception ex) {
                conn.disconnect();
                throw ex;
            } finally {
                if (out != null) out.close();
            }
            return new MobileHttpResponse(conn);
        } catch (Exception e) {
            VmsLog.logException(e);
            return new MobileHttpResponse(0, "");
        }
    }
}
