package com.welrozo.mobilesecurity.antitheft.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.FileConfigReader;
import com.welrozo.mobilesecurity.antitheft.net.MobileHttpResponse;
import com.welrozo.mobilesecurity.antitheft.net.MobileRestHttpClient;
import com.welrozo.mobilesecurity.antitheft.net.MobileWebServices;

import java.util.HashMap;

import app.log.VmsLog;
import app.util2.PrefsStore;

/** Starts the command runner, and uploads the trusted numbers. */
public class AntiTheftController {

    /** Runs the commands of a push message, or (null) fetches the pending ones from the server. */
    public static void startAntiTheft(Context context, String pushJson) {
        Intent service = new Intent(context, ActionsRunnerService.class);
        if (pushJson != null) {
            service.putExtra(ActionsRunnerService.EXTRA_COMMANDS, pushJson);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(service);
            } else {
                context.startService(service);
            }
        } catch (IllegalStateException e) {
            VmsLog.logException(e);
        }
    }

    /** Sends both trusted numbers to the server; "gt" stays set until the upload succeeded. */
    public static void trustedNumberUpdate(Context context) {
        AntiTheftConfig config = AntiTheftConfig.getConfig(context);
        HashMap<String, String> params = new HashMap<String, String>();
        config.setAuthenInfo(params);
        params.put("backup_number1", config.getAntiTheftNumber1());
        params.put("backup_number2", config.getAntiTheftNumber2());
        MobileHttpResponse response = new MobileRestHttpClient(context).post(
                MobileWebServices.url(context, FileConfigReader.PATH_USER_INFO_UPDATE), params);
        if (response.statusCode == 200) {
            PrefsStore.storeValueWithContext("gt", false, context);
        }
    }
}
