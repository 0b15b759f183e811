/*
 * Submits installed apps' package files as samples to a remote API, one upload per package name
 * passed in the start intent's "list" extra. onStartCommand hands the intent to a worker thread
 * that runs uploadSamples. For each app, uploadSamples hashes the public source file with MD5 and
 * posts that hash with stored identifiers to a check endpoint. It queues a multipart upload only
 * when the check answers code 2004. Each queued upload's id is mapped to its MD5 in
 * pendingSampleHashes, and onCompleted reads that map to delete the matching sample from
 * MalwareDatabase once the server answers code 200.
 */
package com.welrozo.mobilesecurity.support;

import app.util2.AppUtils;
import app.api.ApiConfig;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import app.crypto.HashUtils;
import app.data.scan.MalwareDatabase;
import app.log.VmsLog;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import app.util2.PrefsStore;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadStatusDelegate;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antimalware.PackageReceiverService;
import com.welrozo.mobilesecurity.connect.CallHttps;
import com.welrozo.mobilesecurity.ui.MSActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadSampleService extends Service implements UploadStatusDelegate {

    /**
     * Maps the id returned by startUpload to the MD5 of the file sent under it; written on the
     * worker thread in uploadSamples and read back in onCompleted.
     */
    public Map<String, String> pendingSampleHashes = new HashMap<>();

    public UploadSampleService() {
        new Handler();
    }

    /**
     * Builds the library's notification for one upload, titled with the app label; tapping it
     * opens MSActivity and it clears itself on success.
     */
    public final UploadNotificationConfig buildNotification(String label) {
        UploadNotificationConfig cfg = new UploadNotificationConfig();
        cfg.setLargeIcon(R.drawable.logo);
        cfg.setTitle(label);
        cfg.setInProgressMessage(getString(R.string.uploading));
        cfg.setCompletedMessage(getString(R.string.send_sample_success));
        cfg.setErrorMessage(getString(R.string.error_upload_sample));
        cfg.setAutoClearOnSuccess(true);
        cfg.setClickIntent(new Intent(this, MSActivity.class));
        cfg.setClearOnAction(true);
        cfg.setRingToneEnabled(true);

        // From Lollipop on, the white logo with the primary colour tint is used; older versions
        // get the plain notification icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cfg.setIcon(R.drawable.logo_white_notification);
            cfg.setIconColor(R.color.colorPrimary);
        } else {
            cfg.setIcon(R.drawable.noti_icon);
        }
        return cfg;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // On O and later the caller uses startForegroundService (see
        // UploadSuspicious.sendSamples), so the foreground notification is requested through
        // PackageReceiverService before any work starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageReceiverService.startForegroundNotification(getApplicationContext(), this);
        }
        // The check call is a network request, which the main thread may not make.
        new Thread() {
            @Override
            public void run() {
                uploadSamples(intent);
            }
        }.start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onProgress(UploadInfo uploadRequest) {

    }

    @Override
    public void onCompleted(UploadInfo uploadRequest, ServerResponse uploadResult) {
        // The body is parsed as JSON, and only a code of 200 counts as success; any other code or
        // an unparsable body shows the error toast and deletes nothing.
        String result = uploadResult.getBodyAsString();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("code") == 200) {
                AppUtils.showLongToast(getApplicationContext(), R.string.send_sample_success);
                // The upload id links back to the MD5 stored when this upload was queued, so only
                // that app's sample is removed.
                MalwareDatabase.getInstance().deleteSample(pendingSampleHashes.get(uploadRequest.getUploadId()));
            } else {
                AppUtils.showLongToast(getApplicationContext(), R.string.error_upload_sample);
            }
        } catch (JSONException e) {
            AppUtils.showLongToast(getApplicationContext(), R.string.error_upload_sample);
        }
    }

    @Override
    public void onError(UploadInfo uploadRequest, final Exception exc) {
        // Failures are only logged; the sample stays in the database and its entry in
        // pendingSampleHashes is left in place.
        VmsLog.debugFormattedWithTag("Up Mau", "Error with ID: " + uploadRequest.getUploadId() + ": " + exc.getLocalizedMessage(), exc);

    }

    @Override
    public void onCancelled(UploadInfo uploadRequest) {
        VmsLog.logDebugWithTag("Up Mau", "Upload with ID " + uploadRequest.getUploadId() + " is cancelled");
        for (String path : uploadRequest.getSuccessfullyUploadedFiles()) {
            VmsLog.logDebugWithTag("Up Mau", "Success:" + path);
        }
    }

    /**
     * Runs on the worker thread started in onStartCommand. For example, with two package names
     * where the check answers 2004 only for the first, one upload is queued and one hash entry is
     * added. Any exception, such as a package that is no longer installed, ends the whole loop and
     * skips the remaining names, but stopSelf below still runs.
     */
    public void uploadSamples(Intent intent) {
        try {
            ArrayList<String> list = intent.getStringArrayListExtra("list");
            Context context = getApplicationContext();
            PackageManager pm = context.getPackageManager();
            for (int i = 0; i < list.size(); i++) {
                String pkgName = list.get(i);
                ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
                String md5 = HashUtils.md5File(appInfo.publicSourceDir);
                // Fallback title, used only when loadLabel throws.
                String appName = "G\u1eedi m\u1eabu cho chuy\u00ean gia";
                try {
                    appName = appInfo.loadLabel(pm).toString();
                } catch (Exception e) {
                }
                VmsLog.logDebug(appName + " --- " + md5);
                // The same number, IMEI, token and MD5 are sent to the check call here and again
                // as form fields of the upload.
                JSONObject checkJsonObject = new JSONObject();
                String number = (String) PrefsStore.getValueWithContext("ha", "", context);
                checkJsonObject.put("number", number);
                String imei = MSTelephony.getImei(context);
                checkJsonObject.put("imei", imei);
                String token = (String) PrefsStore.getValueWithContext("ie", "", context);
                checkJsonObject.put("token", token);
                checkJsonObject.put("md5", md5);
                String strResult = CallHttps.callHttps(ApiConfig.getBaseUrl() + "ws_api/agent/checkbeforeupload", checkJsonObject);
                JSONObject jsonObject = new JSONObject(strResult);
                // Only code 2004 from the check leads to an upload; any other code skips this
                // package and moves on to the next one.
                if (jsonObject.getInt("code") == 2004) {
                    MultipartUploadRequest request = new MultipartUploadRequest(this, ApiConfig.getBaseUrl() + "ws_api/agent/uploadsample");
                    request.addFileToUpload(appInfo.publicSourceDir, "file");
                    request.addParameter("number", number);
                    request.addParameter("imei", imei);
                    request.addParameter("token", token);
                    request.addParameter("md5", md5);

                    UploadNotificationConfig cfg = buildNotification(appName);
                    request.setNotificationConfig(cfg);
                    // Fixed-length streaming sends the body with a known content length instead of
                    // chunked encoding; a failed upload is retried at most 3 times.
                    request.setUsesFixedLengthStreamingMode(true);
                    request.setUtf8Charset();
                    request.setMaxRetries(3);
                    request.setDelegate(this);
                    // The id returned here comes back in UploadInfo in the delegate callbacks,
                    // which is why the hash is stored under it.
                    String uploadId = request.startUpload();
                    pendingSampleHashes.put(uploadId, md5);
                } else {
                    jsonObject.getInt("code");
                }
            }
        } catch (Exception e) {
            VmsLog.logException(e);
        } catch (Error ee) {
            if (VmsLog.debugEnabled) {
                try {
                    Log.e("VISC", ee.getMessage());
                    ee.printStackTrace();
                } catch (Exception e) {
                }
            }
        }
        stopSelf();
    }
}
