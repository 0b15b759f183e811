package app.upload;

import app.log.VmsLog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class FilePart extends FormField {
    public static final String TAG = "b";
    public String path;

    public FilePart(String name, String path, UploadCallback callback) {
        super(name, path);
        this.path = this.value;
    }

    @Override
    public void writeTo(DataOutputStream dos) {
        FileInputStream fis = null;
        try {
            File file = new File(value);
            fis = new FileInputStream(value);

            dos.writeBytes(UploadTask.TWO_HYPHENS + UploadTask.BOUNDARY + UploadTask.CRLF);
            dos.writeBytes("Content-Disposition: form-data; name=\"file\";filename=\""
                    + file.getName() + "\"" + UploadTask.CRLF);
            dos.writeBytes(UploadTask.CRLF);

            // create a buffer of maximum size
            final int maxBufferSize = 1048576;
            int bytesAvailable = fis.available();

            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            byte[] buffer = new byte[bufferSize];

            // read file and write it into form...
            int bytesRead = fis.read(buffer, 0, bufferSize);

            while (bytesRead > 0) {
                dos.write(buffer, 0, bytesRead);

                bytesAvailable = fis.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                // read file and write it into form...
                bytesRead = fis.read(buffer, 0, bufferSize);
            }
            // send multipart form data necesssary after file data...
            dos.writeBytes(UploadTask.CRLF);
            // End of field portion
            dos.writeBytes(UploadTask.TWO_HYPHENS + UploadTask.BOUNDARY + UploadTask.TWO_HYPHENS + UploadTask.CRLF);

            fis.close();
        } catch (Exception e) {
            VmsLog.logExceptionWithTag(TAG, e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public String toString() {
        return path;
    }
}
