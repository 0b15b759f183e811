package com.welrozo.mobilesecurity.antitheft.actions.sms;

import android.content.Context;

import com.welrozo.mobilesecurity.antitheft.actions.HttpDataService;
import com.welrozo.mobilesecurity.antitheft.actions.observer.ActionResult;
import com.welrozo.mobilesecurity.antitheft.net.MobileWebServices;
import com.welrozo.mobilesecurity.antitheft.util.ClassUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.log.VmsLog;

/** Runs a command that came by SMS; the action itself texts its result back to the sender. */
public class SmsThread extends Thread {
    final Context context;
    final JSONObject command;
    final String sender;

    public SmsThread(Context context, JSONObject command, String sender) {
        this.context = context;
        this.command = command;
        this.sender = sender;
    }

    @Override
    public void run() {
        try {
            command.getJSONObject("options").put("phoneNumber", sender);
            List<HttpDataService> results = ClassUtils.execute(context, new ArrayList<ActionResult>(),
                    command.getString("action"), "sms", command, new ArrayList<HttpDataService>());
            // A photo the action took reaches the command server with the result, as a server command's does.
            for (HttpDataService result : results) {
                if (!result.entityFiles.isEmpty()) {
                    MobileWebServices.getInstance().sendCommandResult(context, "sms", results);
                    break;
                }
            }
        } catch (Exception e) {
            VmsLog.logException(e);
        }
    }
}
