package app.upload;

/**
 * Hears how an UploadTask ended.
 */
public interface UploadCallback {
    /** The server refused the file or could not be reached. */
    void notifyFailure();

    /** Called as the upload begins. */
    void onCancelled();

    /** The server stored the file (JSON code 200). */
    void runBackup();
}
