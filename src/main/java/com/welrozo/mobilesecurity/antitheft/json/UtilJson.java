package com.welrozo.mobilesecurity.antitheft.json;

import android.content.Context;

import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;

import java.util.HashMap;

import org.json.JSONArray;

public class UtilJson {
    /** The acknowledgement of received commands: the device's credentials and the command ids. */
    public static HashMap<String, String> makeResponseReceivedCMD(Context context, JSONArray cmdIds) {
        HashMap<String, String> params = new HashMap<String, String>();
        AntiTheftConfig.getConfig(context).setAuthenInfo(params);
        params.put("cmd_ids", cmdIds.toString());
        return params;
    }
}
