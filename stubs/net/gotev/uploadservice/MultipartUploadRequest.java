// Stand-in for net.gotev.uploadservice.MultipartUploadRequest (Android Upload Service 3.x, which
// no registry serves; obfuscated c.e.c.j). startUpload() queues the upload and returns its id; a
// worker thread sends the form fields and files as one multipart/form-data POST over
// HttpURLConnection, retrying on I/O errors up to maxRetries times, shows it in the notification
// bar when a config is set, and tells the delegate on the main thread: onProgress while sending,
// then onCompleted with the server's answer (HTTP status below 400) or onError.
package net.gotev.uploadservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MultipartUploadRequest {
    private static final ExecutorService UPLOADS = Executors.newCachedThreadPool();
    private static final Charset ASCII = Charset.forName("US-ASCII");

    private final Context context;
    private final String serverUrl;
    private final String uploadId = UUID.randomUUID().toString();
    private final List<NameValue> files = new ArrayList<>();
    private final List<NameValue> parameters = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private UploadNotificationConfig notificationConfig;
    private UploadStatusDelegate delegate;
    private int maxRetries;
    private boolean fixedLength = true;
    private Charset charset = ASCII;
    private long lastProgress;

    public MultipartUploadRequest(Context context, String serverUrl) {
        this.context = context.getApplicationContext();
        this.serverUrl = serverUrl;
    }

    /** name = the file's path, value = the form field it goes in. */
    public MultipartUploadRequest addFileToUpload(String path, String parameterName) throws FileNotFoundException {
        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        files.add(new NameValue(path, parameterName));
        return this;
    }

    public MultipartUploadRequest addParameter(String name, String value) {
        parameters.add(new NameValue(name, value));
        return this;
    }

    public MultipartUploadRequest setNotificationConfig(UploadNotificationConfig config) {
        notificationConfig = config;
        return this;
    }

    public MultipartUploadRequest setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    public MultipartUploadRequest setUsesFixedLengthStreamingMode(boolean fixedLength) {
        this.fixedLength = fixedLength;
        return this;
    }

    /** Form fields and file names are sent in UTF-8 instead of US-ASCII. */
    public MultipartUploadRequest setUtf8Charset() {
        charset = Charset.forName("UTF-8");
        return this;
    }

    public MultipartUploadRequest setDelegate(UploadStatusDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    public String startUpload() {
        UPLOADS.execute(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        });
        return uploadId;
    }

    private void upload() {
        final UploadInfo info = new UploadInfo(uploadId);
        int notificationId = uploadId.hashCode();
        long wait = 1000;
        for (int attempt = 0; ; attempt++) {
            try {
                progress(info, true);
                final ServerResponse response = post(info);
                final boolean ok = response.getHttpCode() < 400;
                if (ok) {
                    for (NameValue file : files) {
                        info.successfullyUploadedFiles.add(file.name);
                    }
                }
                if (notificationConfig != null) {
                    notificationConfig.show(context, notificationId, -1, ok);
                }
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            delegate.onCompleted(info, response);
                        } else {
                            delegate.onError(info, new IOException("Upload server answered HTTP " + response.getHttpCode()));
                        }
                    }
                });
                return;
            } catch (final IOException e) {
                if (attempt >= maxRetries) {
                    if (notificationConfig != null) {
                        notificationConfig.show(context, notificationId, -1, false);
                    }
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            delegate.onError(info, e);
                        }
                    });
                    return;
                }
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException stop) {
                    return;
                }
                wait *= 2;
            }
        }
    }

    private ServerResponse post(UploadInfo info) throws IOException {
        String boundary = "-------UploadService" + System.currentTimeMillis();
        byte[] next = ("--" + boundary + "\r\n").getBytes(ASCII);
        byte[] end = ("--" + boundary + "--\r\n").getBytes(ASCII);
        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        for (NameValue p : parameters) {
            fields.write(next);
            fields.write(("Content-Disposition: form-data; name=\"" + p.name + "\"\r\n\r\n" + p.value + "\r\n").getBytes(charset));
        }
        List<byte[]> fileHeads = new ArrayList<>();
        long total = fields.size() + end.length;
        for (NameValue file : files) {
            byte[] head = ("Content-Disposition: form-data; name=\"" + file.value + "\"; filename=\"" + new File(file.name).getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(charset);
            fileHeads.add(head);
            total += next.length + head.length + new File(file.name).length() + 2;
        }
        info.totalBytes = total;
        info.uploadedBytes = 0;

        HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            if (fixedLength) {
                conn.setFixedLengthStreamingMode((int) total);
            } else {
                conn.setChunkedStreamingMode(0);
            }
            OutputStream out = conn.getOutputStream();
            write(out, fields.toByteArray(), info);
            byte[] buffer = new byte[8192];
            for (int i = 0; i < files.size(); i++) {
                write(out, next, info);
                write(out, fileHeads.get(i), info);
                InputStream in = new FileInputStream(files.get(i).name);
                try {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        info.uploadedBytes += n;
                        progress(info, false);
                    }
                } finally {
                    in.close();
                }
                write(out, "\r\n".getBytes(ASCII), info);
            }
            write(out, end, info);
            out.close();

            int code = conn.getResponseCode();
            InputStream body = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            if (body != null) {
                try {
                    for (int n; (n = body.read(buffer)) > 0; ) {
                        answer.write(buffer, 0, n);
                    }
                } finally {
                    body.close();
                }
            }
            return new ServerResponse(code, answer.toByteArray());
        } finally {
            conn.disconnect();
        }
    }

    private void write(OutputStream out, byte[] bytes, UploadInfo info) throws IOException {
        out.write(bytes);
        info.uploadedBytes += bytes.length;
    }

    /** At most about three progress reports a second, plus the first one. */
    private void progress(final UploadInfo info, boolean force) {
        long now = System.nanoTime() / 1000000;
        if (!force && now - lastProgress < 333) {
            return;
        }
        lastProgress = now;
        if (notificationConfig != null) {
            int percent = info.totalBytes > 0 ? (int) (info.uploadedBytes * 100 / info.totalBytes) : 0;
            notificationConfig.show(context, uploadId.hashCode(), percent, false);
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                delegate.onProgress(info);
            }
        });
    }

    private void deliver(final Runnable call) {
        if (delegate != null) {
            main.post(call);
        }
    }
}
