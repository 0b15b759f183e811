/*
 * Logs a debug line with the path and the resulting content URI each time the media scanner
 * finishes a file.
 */
package app.util2;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.log.VmsLog;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        VmsLog.logDebugWithTag("MediaScanWork", "file " + path + " was scanned seccessfully: " + uri);
    }
}
