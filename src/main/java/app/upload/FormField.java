package app.upload;

import java.io.DataOutputStream;
import java.io.IOException;

public class FormField {
    public String name;
    public String value;

    public FormField(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public void writeTo(DataOutputStream dos) {
        try {
            // Start of field portion
            dos.writeBytes(UploadTask.TWO_HYPHENS + UploadTask.BOUNDARY + UploadTask.CRLF);
            dos.writeBytes("Content-Disposition: form-data; name=\"" + this.name + "\"" + UploadTask.CRLF);
            dos.writeBytes(UploadTask.CRLF);
            dos.writeBytes(value);
            // End of field portion
            dos.writeBytes(UploadTask.CRLF);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
