package app.upload;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.welrozo.mobilesecurity.connect.sslhandler.MSHostVerifier;
import com.welrozo.mobilesecurity.connect.sslhandler.MSX509Manager;
import com.welrozo.mobilesecurity.synccontact.backup.BackupContactService;

import app.log.VmsLog;
import sync.backup.BackupContactTask;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTask {

    static {UploadTask.class.getSimpleName();}
    public String url = null;
    public List<FormField> parts;
    public static TrustManager[] trustManagers = new TrustManager[]{new MSX509Manager()};
    public static HostnameVerifier hostnameVerifier = new MSHostVerifier();
    public static String CRLF = "\r\n";
    public static String TWO_HYPHENS = "--";
    public static String BOUNDARY = "*****";
    public UploadCallback callback;

    public String upload() throws IOException, KeyManagementException, NoSuchAlgorithmException {
        if (callback != null) { ((BackupContactTask) callback).onCancelled(); }

        // Tell the URLConnection to use a SocketFactory from our SSLContext
        String result = "";
        URL url = new URL(this.url);
        
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustManagers, new SecureRandom());
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);

        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("ENCTYPE", "multipart/form-data");
        connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

        DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
        try {

        if (callback != null) {
            BackupContactTask task = ((BackupContactTask) callback);
            Intent intent = BackupContactService.progressIntentFor(task.service, 11);
            intent.putExtra("upload_percent", 0);
            LocalBroadcastManager.getInstance(task.service).sendBroadcast(intent);
        }
        for (FormField part : parts) {
            part.writeTo(dos);
        }

        int serverResponseCode = connection.getResponseCode();
        String serverResponseMessage = connection.getResponseMessage();
        VmsLog.logDebugWithTag("uploadFile", "HTTP Response is : "
                + serverResponseMessage + ": " + serverResponseCode);

        if (serverResponseCode == 200) {
            StringBuilder response = new StringBuilder();
            String cache;
            BufferedReader input = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
            try {
            while ((cache = input.readLine()) != null) {
                response.append(cache + "\n");
            }
            } finally {
                input.close();
            }
            VmsLog.logDebugWithTag("uploadFile", response.toString());
            // Xử lý response
            result = response.toString();
            input.close();

            try {
                JSONObject responseObject = new JSONObject(result);
                int code = responseObject.getInt("code");
                if (code == 200) {
                    if (callback != null) { ((BackupContactTask) callback).runBackup(); }
                } else {
                    // Báo cho BackupContactTask biết là upload fail
                    if (callback != null) { ((BackupContactTask) callback).notifyFailure(); }
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
                // Báo cho BackupContactTask biết là upload fail
                if (callback != null) { ((BackupContactTask) callback).notifyFailure(); }
            }
        } else {
            // Báo cho BackupContactTask biết là upload fail
            if (callback != null) { ((BackupContactTask) callback).notifyFailure(); }
        }

        dos.flush();
        dos.close();
        } finally {
            connection.disconnect();
        }

        return result;
    }
}
