/*
 * Static helpers for contact backups. They find the per-number backup folder under the app's files
 * directory and remove PHOTO properties from vCard text. prepareBackupDir also moves loose files
 * from the shared backup folder into that per-number folder and remembers the path in backupPath.
 */
package sync.backup;

import android.content.Context;
import android.text.TextUtils;

import app.util2.AppUtils;
import app.log.VmsLog;
import app.util2.PrefsStore;

import common.text.StringUtils;

import java.io.File;
import java.io.IOException;

/**
 * Backup utilities
 */
public class BackupUtils {
    public static final String TAG = "c";

    public static String backupPath;
    /**
     * Create backup storage for the contact backup service
     */
    public static String prepareBackupDir(Context context) {
        // With an empty or missing "ha" value no folder can be named, so null is returned and
        // nothing is created or moved.
        String number = (String) PrefsStore.getValueWithContext("ha", "", context);
        if (TextUtils.isEmpty(number)) {
            return null;
        }

        String backupDir = StringUtils.joinPath(new StringBuilder().append(context.getFilesDir().getAbsolutePath())
                .append(File.separator).append("backup"), File.separator, number);
        File backupFolder = new File(backupDir);
        if (!backupFolder.exists()) {
            backupFolder.mkdirs();
        }

        // Only plain files directly in filesDir/backup move, so subfolders (the per-number one
        // included) are skipped. A file whose copy throws stays where it was.
        File[] listFiles = new File(context.getFilesDir(), "backup").listFiles();
        if (listFiles != null && listFiles.length > 0) {
            File[] files = listFiles;
            for (File file : files) {
                if (file.isFile()) {
                    try {
                        AppUtils.fileCopy(file, new File(backupFolder, file.getName()));
                        file.delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        backupPath = backupFolder.getAbsolutePath();
        return backupPath;
    }

    /**
     * Strip photo out of a Virtual contact file
     */
    public static String stripPhotoData(String vcard) {
        // Text is split on CRLF and empty lines are dropped. A PHOTO line starts skipping, along
        // with following lines that begin with a space; the next line without a leading space is
        // kept and ends skipping. Kept lines are logged and end in CRLF. Example: "N:A",
        // "PHOTO;x", " ab", "TEL:1" gives "N:A\r\nTEL:1\r\n".
        StringBuffer vcardb = new StringBuffer();
        String[] flines = vcard.split("\r\n");
        VmsLog.logDebugWithTag(TAG, "Vcard : ");
        int index = -1;
        int i = 0;
        while (i < flines.length) {
            String currLine = flines[i];
            if (!TextUtils.isEmpty(currLine)) {
                if (currLine.startsWith("PHOTO")) {
                    index = i;
                } else if (index == -1 || !currLine.startsWith(" ")) {
                    if (index == -1) {
                        VmsLog.logDebugWithTag(TAG, currLine);
                        vcardb.append(currLine);
                        vcardb.append("\r\n");
                    }
                    if (!(index == -1 || currLine.startsWith(" "))) {
                        VmsLog.logDebugWithTag(TAG, currLine);
                        vcardb.append(currLine);
                        vcardb.append("\r\n");
                        index = -1;
                    }
                }
            }
            i++;
        }
        return vcardb.toString();
    }
}
