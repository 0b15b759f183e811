package com.welrozo.mobilesecurity.antitheft.net;

import android.content.Context;

import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.FileConfigReader;
import com.welrozo.mobilesecurity.antitheft.actions.HttpDataService;
import com.welrozo.mobilesecurity.antitheft.net.http.EntityFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import app.api.ApiConfig;
import app.upload.FilePart;
import app.upload.FormField;
import app.upload.UploadTask;

/**
 * Calls to the anti-theft command server, under the edition's server (ApiConfig.getBaseUrl()) at
 * the edition's path-* paths (FileConfigReader), else at the plain paths below.
 */
public class MobileWebServices {
    static final MobileWebServices instance = new MobileWebServices();

    public static MobileWebServices getInstance() {
        return instance;
    }

    static final Properties PATHS = new Properties();
    static {
        PATHS.put(FileConfigReader.PATH_COMMAND_GET, "ws_api/antitheft/command/get");
        PATHS.put(FileConfigReader.PATH_COMMAND_RESPONSE, "ws_api/antitheft/command/received");
        PATHS.put(FileConfigReader.PATH_COMMAND_DATA, "ws_api/antitheft/command/result");
        PATHS.put(FileConfigReader.PATH_DEVICE_INFO_UPDATE, "ws_api/antitheft/device/update");
        PATHS.put(FileConfigReader.PATH_USER_INFO_UPDATE, "ws_api/antitheft/user/update");
    }

    /** The URL of a FileConfigReader path key. */
    public static String url(Context context, String key) {
        Properties edition = FileConfigReader.getInstance(context).properties;
        String path = edition != null && edition.getProperty(key) != null ? edition.getProperty(key) : PATHS.getProperty(key);
        return ApiConfig.getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * Posts a command's results under its cmd_id. A file that goes with them (a photo) travels as
     * the file part of a multipart POST (UploadTask), beside the same fields.
     */
    public void sendCommandResult(Context context, String cmdId, List<HttpDataService> results) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        AntiTheftConfig.getConfig(context).setAuthenInfo(params);
        params.put("cmd_id", cmdId);
        List<FormField> parts = new ArrayList<FormField>();
        for (HttpDataService result : results) {
            params.putAll(result.getDataList());
            for (EntityFile file : result.entityFiles) {
                parts.add(new FilePart("file", file.getPath(), null));
            }
        }
        String url = url(context, FileConfigReader.PATH_COMMAND_DATA);
        if (parts.isEmpty()) {
            new MobileRestHttpClient(context).post(url, params);
            return;
        }
        for (Map.Entry<String, String> field : params.entrySet()) {
            parts.add(0, new FormField(field.getKey(), field.getValue()));
        }
        UploadTask task = new UploadTask();
        task.url = url;
        task.parts = parts;
        task.upload();
    }

    /** Tells the server which commands arrived, so it does not send them again. */
    public MobileHttpResponse sendResponeReceivedCommand(Context context, HashMap<String, String> params) {
        return new MobileRestHttpClient(context).post(url(context, FileConfigReader.PATH_COMMAND_RESPONSE), params);
    }

    /** Uploads the push token, so the server can wake the device for a command. */
    public MobileHttpResponse setPushRegistrationId(Context context, String token) {
        HashMap<String, String> params = new HashMap<String, String>();
        AntiTheftConfig.getConfig(context).setAuthenInfo(params);
        params.put("push_id", token);
        return new MobileRestHttpClient(context).post(url(context, FileConfigReader.PATH_DEVICE_INFO_UPDATE), params);
    }
}
