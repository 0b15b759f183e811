package com.welrozo.mobilesecurity.antitheft.json;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.actions.HttpDataService;
import com.welrozo.mobilesecurity.antitheft.actions.HttpResponseData;
import com.welrozo.mobilesecurity.antitheft.actions.alarm.AlarmThread;
import com.welrozo.mobilesecurity.antitheft.actions.alert.AlertThread;
import com.welrozo.mobilesecurity.antitheft.actions.location.MobileLocation;
import com.welrozo.mobilesecurity.antitheft.actions.location.MobileLocationManager;
import com.welrozo.mobilesecurity.antitheft.actions.observer.ActionResult;
import com.welrozo.mobilesecurity.antitheft.actions.report.ReportScheduled;
import com.welrozo.mobilesecurity.antitheft.actions.sms.SMSUtil;
import com.welrozo.mobilesecurity.antitheft.backwardcompatibility.FroyoSupport;
import com.welrozo.mobilesecurity.antitheft.services.LocationService;
import com.welrozo.mobilesecurity.antitheft.services.LockService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.log.VmsLog;

/**
 * An action a command names ("alarm", "alert", "lock_device", "location", "take_photo",
 * "wipe_data", "report"), run for a command that
 * came by SMS (sms), from the server (start) or asked for its state (get).
 */
public abstract class JsonActionCommand {

    public static JsonActionCommand getActionTargetCommand(String name) {
        if ("alarm".equals(name)) return new Run() {
            HttpDataService run(Context c, JSONObject p) { return new AlarmThread(c, "alarm", p).run(); }
        };
        if ("alert".equals(name)) return new Run() {
            HttpDataService run(Context c, JSONObject p) { return new AlertThread(c, p).run(); }
        };
        if ("lockdevice".equals(name)) return new Run() {
            HttpDataService run(Context c, JSONObject p) { return lock(c, p); }
        };
        if ("location".equals(name)) return new Run() {
            HttpDataService run(Context c, JSONObject p) { return location(c, p); }
        };
        if ("takephoto".equals(name)) return new Run() {
            HttpDataService run(Context c, JSONObject p) { return photo(c, p); }
        };
        if ("wipedata".equals(name)) return new Run() {
            HttpDataService run(Context c, JSONObject p) { return wipe(c, p); }
        };
        if ("report".equals(name)) return new Run() {
            HttpDataService run(Context c, JSONObject p) { return report(c, p); }
        };
        throw new IllegalArgumentException("No action " + name);
    }

    public List<HttpDataService> get(Context context, List<ActionResult> results, JSONObject params) {
        return null;
    }

    public abstract List<HttpDataService> sms(Context context, List<ActionResult> results, JSONObject params);

    public abstract List<HttpDataService> start(Context context, List<ActionResult> results, JSONObject params);

    abstract static class Run extends JsonActionCommand {
        abstract HttpDataService run(Context context, JSONObject params);

        List<HttpDataService> record(List<ActionResult> results, HttpDataService data) {
            ActionResult result = new ActionResult();
            result.action = data.action;
            result.success = "success".equals(data.getDataList().get("results_code"));
            results.add(result);
            List<HttpDataService> list = new ArrayList<HttpDataService>();
            list.add(data);
            return list;
        }

        public List<HttpDataService> sms(Context context, List<ActionResult> results, JSONObject params) {
            return record(results, run(context, params));
        }

        public List<HttpDataService> start(Context context, List<ActionResult> results, JSONObject params) {
            return record(results, run(context, params));
        }
    }

    static String replyTo(JSONObject params) {
        JSONObject options = params.optJSONObject("options");
        return "sms".equals(params.optString("cmd")) && options != null ? options.optString("phoneNumber", null) : null;
    }

    /** Locks the screen with the password the command gives (LockService shows the lock). */
    static HttpDataService lock(Context context, JSONObject params) {
        HttpDataService data = new HttpDataService("lock_device");
        JSONObject options = params.optJSONObject("options");
        String pass = options == null ? "" : options.optString("parameter", "").trim();
        HashMap<String, String> values = new HashMap<String, String>();
        boolean ok = pass.length() > 0;
        if (ok) {
            AntiTheftConfig config = AntiTheftConfig.getConfig(context);
            config.setUnlockPass(pass);
            config.setLock(true);
            context.startService(new Intent(context, LockService.class));
        }
        values.put("results_code", ok ? "success" : "error");
        data.addDataListAll(values);
        String number = replyTo(params);
        if (number != null) {
            SMSUtil.sendSMS(context, number, context.getString(ok ? R.string.action_lock_success : R.string.action_lock_failed), 0);
        }
        return data;
    }

    /** Takes a picture; the JPEG goes with the result. No camera, no permission or a camera error: failed. */
    static HttpDataService photo(Context context, JSONObject params) {
        String path = takePicture(context);
        HttpDataService data = answer(context, params, "take_photo", path != null, R.string.action_photo_success, R.string.action_photo_failed);
        if (path == null) {
            return data;
        }
        HttpResponseData withPhoto = new HttpResponseData.Builder().putData(data).appendFile(path, "image/jpeg").build();
        withPhoto.action = data.action;
        return withPhoto;
    }

    /** A JPEG from the front camera (else the first) under the app's files; its path, or null. */
    static String takePicture(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || Camera.getNumberOfCameras() == 0) {
            return null;
        }
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = Camera.getNumberOfCameras() - 1; i >= 0; i--) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i;
            }
        }
        final File file = new File(context.getFilesDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        final CountDownLatch saved = new CountDownLatch(1);
        Camera camera = null;
        try {
            camera = Camera.open(id);
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            // Android calls back on the main thread, as the command threads have no looper.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] jpeg, Camera c) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(jpeg);
                        saved.countDown();
                    } catch (IOException e) {
                        VmsLog.logException(e);
                    }
                }
            });
            return saved.await(10, TimeUnit.SECONDS) ? file.getPath() : null;
        } catch (Exception e) {
            VmsLog.logException(e);
            return null;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    /** Erases the phone through the device admin; without it the command fails. */
    static HttpDataService wipe(Context context, JSONObject params) {
        FroyoSupport admin = FroyoSupport.getInstance(context);
        boolean ok = admin.isAdminActive();
        HttpDataService data = answer(context, params, "wipe_data", ok, R.string.action_wipe_success, R.string.action_wipe_failed);
        if (ok) {
            admin.wipeData();
        }
        return data;
    }

    /** Marks the phone missing and reports every "parameter" minutes; 0 or none: found again. */
    static HttpDataService report(Context context, JSONObject params) {
        JSONObject options = params.optJSONObject("options");
        String minutes = options == null ? "" : options.optString("parameter", "").trim();
        boolean missing = minutes.matches("0*[1-9]\\d*");
        AntiTheftConfig.getConfig(context).setMissing(missing, missing ? minutes : "");
        if (missing) {
            ReportScheduled.getInstance(context).run();
        }
        return answer(context, params, "report", true, 0, 0);
    }

    static HttpDataService answer(Context context, JSONObject params, String action, boolean ok, int success, int failed) {
        HttpDataService data = new HttpDataService(action);
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("results_code", ok ? "success" : "error");
        data.addDataListAll(values);
        String number = replyTo(params);
        if (number != null) {
            SMSUtil.sendSMS(context, number, context.getString(ok ? success : failed), 0);
        }
        return data;
    }

    /** Starts the location updates and reports the latest known position. */
    static HttpDataService location(Context context, JSONObject params) {
        HttpDataService data = new HttpDataService("location");
        context.startService(new Intent(context, LocationService.class));
        MobileLocation location = MobileLocationManager.getInstance(context).getLastLocation();
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("results_code", location != null ? "success" : "error");
        if (location != null) {
            values.put("latitude", String.valueOf(location.latitude));
            values.put("longitude", String.valueOf(location.longitude));
        }
        data.addDataListAll(values);
        String number = replyTo(params);
        if (number != null) {
            SMSUtil.sendSMS(context, number, location != null
                    ? context.getString(R.string.action_location_success, location.toString())
                    : context.getString(R.string.action_location_failed), 0);
        }
        return data;
    }
}
