/*
 * Shows an on-screen alert whose text comes from the command's options and reports the outcome as
 * an HttpDataService with action "alert". First the parameters are parsed, and a parse failure
 * returns the object with no data and no SMS. Next an Intent with title, message and sender number
 * is passed to AntiTheftUtils.showHandlerSystemAlert, and the config is marked with
 * setNextAlert(true). For SMS commands, the result text is sent back to options.phoneNumber.
 */
package com.welrozo.mobilesecurity.antitheft.actions.alert;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.log.VmsLog;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.actions.HttpDataService;
import com.welrozo.mobilesecurity.antitheft.actions.sms.SMSUtil;
import com.welrozo.mobilesecurity.antitheft.util.AntiTheftUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class AlertThread {

    public Context ctx = null;
    public JSONObject parameters = null;


    public AlertThread(Context ctx, JSONObject parameters) {
        this.ctx = ctx;
        this.parameters = parameters;
    }

    public HttpDataService run() {
        String action = "alert";
        HttpDataService obj = new HttpDataService(action);
        obj.setList(true);
        HashMap<String, String> data = new HashMap<String, String>();
        String msg = null, phoneNumber = null;
        org.json.JSONObject parameters = null;
        boolean isSms = false;
        try {
            // phoneNumber is read only for SMS commands, so it stays null otherwise. A missing
            // "cmd", "options" or "parameter" key ends the method at once.
            String cmd = this.parameters.getString("cmd");
            parameters = this.parameters.getJSONObject("options");
            msg = parameters.getString("parameter");
            isSms = cmd.equals("sms");
            if(isSms){
                phoneNumber = parameters.getString("phoneNumber");
            }
        } catch (Exception e) {
            VmsLog.logException(e);
            return obj;
        }
        String message = null;
        try {
            try {
                VmsLog.logDebug("started alert");
                String title = ctx.getString(R.string.alert_title);
                // The Intent carries the title from resources, the message, and the sender number,
                // which is null for non-SMS commands.
                Intent tempIntent = new Intent();
                tempIntent.setFlags(PendingIntent.FLAG_UPDATE_CURRENT);
                tempIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tempIntent.putExtra("title", title);
                tempIntent.putExtra("msg", msg);
                tempIntent.putExtra("phoneNumber", phoneNumber);
                AntiTheftUtils.showHandlerSystemAlert(ctx, tempIntent, isSms);
                // Not reached if showing the alert throws, so on failure the config is left
                // unchanged.
                AntiTheftConfig.getConfig(ctx).setNextAlert(true);
                if (isSms) {
                    message = ctx.getString(R.string.action_alert_success);
                }
                data.put("cmd", "start");
                data.put("target", "alert");
                data.put("results_code", "success");
            } catch (Exception e) {
                if(isSms) {
                    message = ctx.getString(R.string.action_alert_failed);
                }
                data.put("cmd", "start");
                data.put("target", "alert");
                data.put("results_code", "error");
                VmsLog.logException(e);
            }
            // The SMS is sent on both outcomes, with the success text or the failure text.
            if(isSms) {
                SMSUtil.sendSMS(ctx, phoneNumber, message,0);
            }
            // results_data holds the whole options object. parameters is non-null here because the
            // parse step returned early otherwise.
            data.put("results_data",parameters.toString());
            obj.addDataListAll(data);
        } catch (Exception e) {
            VmsLog.logException(e);
        }
        return obj;
    }

}
