package com.welrozo.mobilesecurity.antitheft.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.welrozo.mobilesecurity.antimalware.PackageReceiverService;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.FileConfigReader;
import com.welrozo.mobilesecurity.antitheft.actions.HttpDataService;
import com.welrozo.mobilesecurity.antitheft.actions.observer.ActionResult;
import com.welrozo.mobilesecurity.antitheft.json.parser.JSONParser;
import com.welrozo.mobilesecurity.antitheft.net.MobileWebServices;
import com.welrozo.mobilesecurity.antitheft.util.ClassUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.log.VmsLog;

/**
 * Runs the server's commands ({"cmds":[{cmd_id, action, target, options}]}): those of a push
 * message, or the pending ones it fetches; each result is posted back with its cmd_id.
 */
public class ActionsRunnerService extends Service {
    public static final String EXTRA_COMMANDS = "commands";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageReceiverService.startForegroundNotification(getApplicationContext(), this);
        }
        final String pushed = intent == null ? null : intent.getStringExtra(EXTRA_COMMANDS);
        new Thread() {
            @Override
            public void run() {
                runCommands(ActionsRunnerService.this, pushed);
                stopSelf(startId);
            }
        }.start();
        return START_NOT_STICKY;
    }

    public static void runCommands(Context context, String pushed) {
        try {
            JSONParser parser = new JSONParser();
            List<JSONObject> commands = pushed != null && pushed.contains("\"cmds\"")
                    ? parser.getJSONFromTxt(context, pushed)
                    : parser.getJSONFromUrl(context, MobileWebServices.url(context, FileConfigReader.PATH_COMMAND_GET));
            if (commands == null) commands = new ArrayList<JSONObject>();
            // While the phone is missing, every scheduled run also reports where it is.
            if (pushed == null && AntiTheftConfig.getConfig(context).isMissing()) {
                commands.add(new JSONObject().put("cmd_id", "report").put("action", "location"));
            }
            for (JSONObject command : commands) {
                List<HttpDataService> results = ClassUtils.execute(context, new ArrayList<ActionResult>(),
                        command.getString("action"), command.optString("target", "start"), command,
                        new ArrayList<HttpDataService>());
                MobileWebServices.getInstance().sendCommandResult(context, command.optString("cmd_id"), results);
            }
        } catch (Exception e) {
            VmsLog.logException(e);
        }
    }
}
