/*
 * Issue that describes a file on disk, keyed by its path and titled by its file name. The main
 * constructor requires a context and an existing file, and keeps only the appName argument, which
 * serves as both description and threat name. The icon URI and the MD5 checksum are worked out on
 * first request and then cached.
 */
package app.scan.core.model.issue;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.crypto.HashUtils;

import com.welrozo.mobilesecurity.R;

import java.io.File;
import java.util.Locale;

public class FileIssue extends ThreatInfo {
    public Context context;
    public String checksum;
    public String path;
    public String fileName;
    public String description;
    public Uri iconUri;

    /**
     * Delegates with type 0 and null category, des and appName, so the description starts null.
     */
    public FileIssue(Context context, String path) throws Exception{
        this(context, path, 0,null,null,null);
    }

    /**
     * Throws NullPointerException for a null context and a plain Exception when the path does not
     * exist at construction time. Type, category and des are not kept.
     */
    public FileIssue(Context context, String path, int type, String category, String des, String appName) throws Exception{
        if(context == null)
            throw new NullPointerException("Context is NULL");
        this.context = context;
        this.path = path;
        File mFile = new File(path);
        if(!mFile.exists())
            throw new Exception("File not found");
        setDescription(appName);
        this.fileName = mFile.getName();
    }

    @Override
    public Uri getIconUri() {
        // Built on the first call from the app's default file icon drawable, then reused.
        if (this.iconUri == null){
            this.iconUri = Uri.parse(String.format(Locale.ENGLISH, "android.resource://%s/%d", this.context.getPackageName(), R.drawable.ic_default_file_icon));
        }
        return iconUri;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getKey() {
        return path;
    }

    @Override
    public String getTitle() {
        return fileName;
    }

    @Override
    public String getType() {
        return FileIssue.class.getSimpleName();
    }

    @Override
    public String getThreatName() {
        return description;
    }

    @Override
    public boolean isPresent(Context context) {
        // Checks the path again on each call, so a file deleted after construction reports false.
        File file = new File(path);
        return file.exists();
    }

    public String getChecksum() {
        // A null or empty checksum triggers an MD5 of the file. If hashing fails, the exception is
        // swallowed and the previous value, possibly null, is returned, so the next call tries
        // again.
        if (TextUtils.isEmpty(checksum)){
            try {
                checksum = HashUtils.md5File(path);
            } catch (Exception ignored) {}
        }
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setDescription(String malwareName) {
        this.description = malwareName;
    }
}
