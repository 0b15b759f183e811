package app.text.kana.contact;

import android.util.Base64;

/**
 * The contact photo (Photo row, data15; vCard PHOTO in base64, folded on lines that start with a
 * space and closed by an empty line, as BackupUtils.stripPhotoData expects).
 */
public class PhotoEntry extends ContactEntry {
    public PhotoEntry(String format, byte[] bytes, boolean primary) {
        super("vnd.android.cursor.item/photo", primary);
        values.put("data15", bytes);
    }

    @Override
    public void appendVcard(StringBuilder out) {
        byte[] bytes = values.getAsByteArray("data15");
        if (bytes == null || bytes.length == 0) {
            return;
        }
        String format = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' ? "PNG"
                : bytes.length > 2 && bytes[0] == 'G' && bytes[1] == 'I' ? "GIF" : "JPEG";
        String data = Base64.encodeToString(bytes, Base64.NO_WRAP);
        out.append("PHOTO;ENCODING=BASE64;").append(format).append(':');
        for (int i = 0; i < data.length(); i += 72) {
            out.append(i == 0 ? "" : " ").append(data, i, Math.min(data.length(), i + 72)).append("\r\n");
        }
        out.append("\r\n");
    }
}
