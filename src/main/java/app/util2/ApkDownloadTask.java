/*
 * Downloads a file from an HTTPS address into the public Downloads folder as
 * ViettelMobileSecurity.apk, then offers to install it. The constructor builds a non-cancelable
 * progress dialog, and onPreExecute shows it. doInBackground streams the response to disk and
 * publishes percentages. onPostExecute dismisses the dialog and reports the outcome. If the saved
 * archive belongs to this package and carries the same signature set as the installed app, it then
 * starts the system installer.
 */
package app.util2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.connect.CallHttps;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

import javax.net.ssl.HttpsURLConnection;

import app.log.VmsLog;

public class ApkDownloadTask extends AsyncTask<String, Integer, String> {
    public ProgressDialog progressDialog;
    public Context context;

    public ApkDownloadTask(Context context) {
        super();
        this.context = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.update_new_version_downloading));
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        // The listener cancels this task, with interruption, if the dialog is ever cancelled.
        progressDialog.setOnCancelListener(new CancelListener(this));
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.progressDialog.show();
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);

        // The first update switches the dialog from indeterminate to a fixed 0–100 scale.
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(progress[0]);
    }

    @Override
    public String doInBackground(String... paramss) {
        int count;
        FileOutputStream fos = null;
        InputStream input = null;
        try {
            HttpsURLConnection connection = CallHttps.callGetHttps(paramss[0]);
            // This is -1 when the server sends no length, and progress then stays indeterminate
            // below.
            long fileLength = connection.getContentLength();
            input = connection.getInputStream();
            String PATH = Environment.getExternalStoragePublicDirectory(
                                                                        Environment.DIRECTORY_DOWNLOADS).getPath();
            File file = new File(PATH);
            file.mkdirs();
            File outputFile = new File(file, "ViettelMobileSecurity.apk");
            // An earlier file of the same name is removed before writing starts.
            if (outputFile.exists()) {
                outputFile.delete();
            }

            fos = new FileOutputStream(outputFile);
            byte[] data = new byte[4096];
            long total = 0;
            while ((count = input.read(data)) != -1) {
                // Cancellation is checked once per 4096-byte chunk; the loop then ends and the
                // method returns null, as it does for a finished download.
                if (isCancelled()) {
                    input.close();
                    break;
                }
                total += count;

                if (fileLength > 0) {
                    // The product is computed in long so total*100 cannot overflow int; for
                    // example, 4096 of 8192 bytes gives 409600/8192 = 50.
                    publishProgress((int) (total * 100 / fileLength));
                }
                fos.write(data, 0, count);
            }
            return null;
        } catch (Exception e) {
            return e.toString();
        } finally {
            // Both streams are closed here on every path, and errors while closing are ignored.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void onPostExecute(String result) {
        progressDialog.dismiss();
        if (result != null) {
            AppUtils.showLongMessage(this.context, "Download error: " + result);
        } else {
            AppUtils.showShortMessage(this.context, "File downloaded");
        }

        // The install attempt runs after either message, so it reads whatever file is on disk at
        // that path.
        try {

            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + "ViettelMobileSecurity.apk",
                                                                                 PackageManager.GET_META_DATA | PackageManager.GET_SIGNATURES);
            // A null result means the file could not be parsed as a package, so nothing is
            // launched.
            if (info != null && hasSameSignatureAsApp(info)) {
                Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                intent.setData(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ViettelMobileSecurity.apk")));
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
            }
        } catch (final Exception e) {
            VmsLog.errorFormattedWithTag("OPEN_APK", "Lỗi mở apk");
        }
    }

    /**
     * Compares the archive's signatures with the installed app's. It returns false when the
     * package names differ, when either signature array is null or empty, or when this package
     * cannot be found.
     */
    private boolean hasSameSignatureAsApp(PackageInfo archive) {
        if (!context.getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = context.getPackageManager().getPackageInfo(context.getPackageName(),
                                                                                PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Set equality ignores order and duplicates, so both sides must hold exactly the same
            // distinct signatures.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
