package com.welrozo.mobilesecurity.antitheft.net;

import android.content.Context;

import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.FileConfigReader;

import java.util.HashMap;

/**
 * Calls to the anti-theft command server, at the edition's vms-domain with its path-* paths
 * (FileConfigReader).
 */
public class MobileWebServices {
    static final MobileWebServices instance = new MobileWebServices();

    public static MobileWebServices getInstance() {
        return instance;
    }

    public static String url(Context context, String path) {
        return "https://" + FileConfigReader.getInstance(context).getMobileSeucrityDomain() + path;
    }

    /** Tells the server which commands arrived, so it does not send them again. */
    public MobileHttpResponse sendResponeReceivedCommand(Context context, HashMap<String, String> params) {
        return new MobileRestHttpClient(context).post(url(context, FileConfigReader.getInstance(context).getPathCommandResponse()), params);
    }

    /** Uploads the push token, so the server can wake the device for a command. */
    public MobileHttpResponse setPushRegistrationId(Context context, String token) {
        HashMap<String, String> params = new HashMap<String, String>();
        AntiTheftConfig.getConfig(context).setAuthenInfo(params);
        params.put("push_id", token);
        return new MobileRestHttpClient(context).post(url(context, FileConfigReader.getInstance(context).getPathDeviceInfoUpdate()), params);
    }
}
