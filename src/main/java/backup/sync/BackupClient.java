/*
 * Talks to the backup server's contact endpoints over HTTPS to delete a cloud backup, download
 * one, or sync the cloud backup list. Each request carries the user name and token from PrefsStore
 * (keys "ha" and "ie") and the device IMEI. syncBackupList merges the cloud timestamps with local
 * backup folders whose names are timestamps, then writes the result to RestoreDb. It then
 * broadcasts "refresh_restore_list" so listeners can reload. The local list is sorted with
 * TimestampComparator.
 */
package backup.sync;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import sync.restore.view.RestoreRecord;
import sync.backup.BackupUtils;
import app.data.scan.RestoreDb;
import app.log.VmsLog;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.connect.CallHttps;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiConfig;

public class BackupClient {
    private static final String TAG = BackupClient.class.getSimpleName();

    /**
     * Posts a JSON body with the credentials and fileTime. Returns true only when the HTTP status
     * is 200 and the JSON reply's "code" field is also 200; any other outcome returns false.
     */
    public static boolean removeFileBackup(Context context, String fileTime) {
        boolean result = false;

        HttpsURLConnection con = null;
        BufferedReader reader = null;
        try {
            JSONObject data = new JSONObject();
            data.put("user_name", PrefsStore.getValueWithContext("ha", "", context));
            data.put("device_imei", MSTelephony.getImei(context));
            data.put("user_token", PrefsStore.getValueWithContext("ie", "", context));
            data.put("file_time", fileTime);

            URL url = new URL(ApiConfig.getBaseUrl() + "ws_api/userdata/contact/remove_file_backup");

            con = (HttpsURLConnection) url.openConnection();
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestProperty("Accept", "application/json");
            con.setRequestMethod("POST");
            // Connect and read are each capped at 10 seconds, so a stalled server ends up in the
            // catch below rather than blocking forever.
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            // Send post request
            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            wr.writeBytes(data.toString());
            wr.flush();
            wr.close();

            // A non-200 status skips reading the body entirely and leaves result false.
            if (con.getResponseCode() == 200) {
                reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String line;
                StringBuffer response = new StringBuffer();

                while ((line = reader.readLine()) != null) {
                    response.append(line);
                    response.append('\n');
                }

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.getInt("code") == 200) {
                        result = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            VmsLog.logException(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
        return result;
    }

    /**
     * Fetches a backup as a zip via GET and returns the text of its first non-directory entry.
     * Returns null on a non-200 status, a zip with no file entries, or a read error.
     */
    public static String downloadFileBackup(Context context, String fileTime) {
        String result = null;

        // User name and token are URL-encoded; IMEI and fileTime go into the query as given.
        String param = String.format("user_name=%s&device_imei=%s&user_token=%s&file_time=%s",
                Uri.encode(PrefsStore.getValueWithContext("ha", "", context)),
                MSTelephony.getImei(context),
                Uri.encode(PrefsStore.getValueWithContext("ie", "", context)),
                fileTime);

        String url = ApiConfig.getBaseUrl() + "ws_api/userdata/contact/file_backup";
        HttpsURLConnection con = CallHttps.callGetHttps(url + "?" + param);

        ZipInputStream zis = null;
        try {
            int responseCode = con.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                try {
                    zis = new ZipInputStream(con.getInputStream());

                    byte[] buffer = new byte[1024];
                    int len;
                    ZipEntry entry;
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // Directory entries are skipped, and the loop breaks after the first file, so
                    // any later entries are ignored.
                    while ((entry = zis.getNextEntry()) != null) {
                        String fileName = entry.getName();
                        if (entry.isDirectory()) {
                            continue;
                        }

                        while ((len = zis.read(buffer)) != -1) {
                            bos.write(buffer, 0, len);
                        }
                        // Bytes are decoded with the platform default charset.
                        result = new String(bos.toByteArray());
                        break;
                    }
                    bos.close();

                    zis.closeEntry();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        con.disconnect();
        return result;
    }

    /**
     * Downloads the list of cloud backup timestamps and rebuilds RestoreDb rows from it plus any
     * local backups. Results go out only through PrefsStore, RestoreDb and the broadcast.
     */
    public static String syncBackupList(Context context) {
        String param = String.format("user_name=%s&device_imei=%s&user_token=%s",
                Uri.encode(PrefsStore.getValueWithContext("ha", "", context)),
                MSTelephony.getImei(context),
                Uri.encode(PrefsStore.getValueWithContext("ie", "", context)));

        String url = ApiConfig.getBaseUrl() + "ws_api/userdata/contact/backups";
        HttpsURLConnection con = CallHttps.callGetHttps(url + "?" + param);

        BufferedReader reader = null;
        try {
            if (con.getResponseCode() == 200) {
                reader = new BufferedReader(new InputStreamReader(con.getInputStream()));

                String line;
                StringBuffer response = new StringBuffer();

                while ((line = reader.readLine()) != null) {
                    response.append(line);
                    response.append('\n');
                }
                JSONObject jsonObject = new JSONObject(response.toString());
                if (jsonObject.getInt("code") == 200) {
                    JSONArray files = jsonObject.getJSONArray("files");

                    // The raw cloud array is cached as a string before any merging, so it is
                    // stored even if local processing later fails.
                    PrefsStore.storeValue("BACKUP_CONTACT_CLOUD_LIST", files.toString());

                    File backupDir = new File(BackupUtils.prepareBackupDir(context));
                    // With no local backup folder, every cloud timestamp becomes a type 2
                    // (cloud-only) record, and BACKUP_CONTACT_LAST_TIME is not updated.
                    if (!backupDir.exists() || !backupDir.isDirectory()) {
                        for (int i = 0; i < files.length(); i++) {
                            long timestamp = files.getLong(i);
                            RestoreDb.getInstance().insertBackup(new RestoreRecord(timestamp, 2));
                        }
                    } else {
                        List<File> backups = Arrays.asList(backupDir.listFiles());

                        ArrayList<BackupEntry> totalBackups = new ArrayList<BackupEntry>();

                        // Each local entry whose name parses as a long becomes a type 1
                        // (local-only) entry.
                        for (File f : backups) {
                            try {
                                long timestamp = Long.valueOf(f.getName());
                                totalBackups.add(new BackupEntry(timestamp, 1));
                            } catch (Exception e) {
                                // skip files whose name is not a timestamp
                            }
                        }

                        TimestampComparator comparator = new TimestampComparator();
                        Collections.sort(totalBackups, comparator);
                        // Marks where the sorted local part ends, since cloud-only entries are
                        // appended after it.
                        int localCount = totalBackups.size();
                        for (int i = 0; i < files.length(); i++) {
                            long timestamp = files.getLong(i);
                            // The search is limited to the sorted local prefix because appended
                            // entries break sort order. Example: local [100, 200], cloud [200,
                            // 300]. 200 is found at index 1 and becomes type 3; 300 is not found
                            // and is appended as type 2.
                            int position = Collections.binarySearch(totalBackups.subList(0, localCount), new BackupEntry(timestamp, 2), comparator);
                            if (position >= 0) {
                                totalBackups.get(position).type = 3;
                            } else {
                                totalBackups.add(new BackupEntry(timestamp, 2));
                            }
                        }
                        // Appended cloud entries may be out of order. With no cloud entries the
                        // list is already sorted, so the re-sort is skipped. Continuing the
                        // example, the result is [100(1), 200(3), 300(2)].
                        if (files.length() > 0) {
                            Collections.sort(totalBackups, comparator);
                        }

                        if (!totalBackups.isEmpty()) {
                            // After sorting, the last entry holds the largest timestamp, 300 in
                            // the example, and that value is stored as the last backup time.
                            BackupEntry lastBackup = totalBackups.get(totalBackups.size() - 1);
                            PrefsStore.storeValueWithContext("BACKUP_CONTACT_LAST_TIME", Long.valueOf(lastBackup.timestamp), context);
                        }

                        for (BackupEntry backupEntry : totalBackups) {
                            RestoreDb.getInstance().insertBackup(new RestoreRecord(backupEntry.timestamp, backupEntry.type));
                        }
                    }
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("refresh_restore_list"));
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        con.disconnect();

        // Always null; callers get the outcome from RestoreDb and the refresh broadcast, not the
        // return value.
        return null;
    }

    /**
     * Pairs a timestamp with where it was found: 1 for local only, 2 for cloud only, 3 for both.
     */
    static class BackupEntry {
        public long timestamp;
        public int type;

        public BackupEntry(long ts, int t) {
            this.timestamp = ts;
            this.type = t;
        }
    }

    static class TimestampComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            long timestamp1 = ((BackupEntry) o1).timestamp;
            long timestamp2 = ((BackupEntry) o2).timestamp;

            // Returns -1, 0 or 1 by direct comparison, which avoids casting a long difference to
            // int. Such a cast could overflow and flip the sign for far-apart timestamps.
            return timestamp1 == timestamp2 ? 0 : timestamp1 > timestamp2 ? 1 : -1;
        }

        public TimestampComparator() {
        }
    }
}
