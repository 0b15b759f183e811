package common.text;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import app.api.ApiConfig;

public class StringUtils {

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) sb.append(part);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Appends separator and name to the path being built, e.g. ".../security_center" + "/" + "thumbnail". */
    public static String joinPath(StringBuilder path, String separator, String name) {
        return path.append(separator).append(name).toString();
    }

    /** The server base URL followed by the path, e.g. "ws_api/agent/upgrade". */
    public static String buildUrl(StringBuilder sb, String path) {
        return sb.append(ApiConfig.getBaseUrl()).append(path).toString();
    }

    /** Registers the receiver on the local broadcast manager for the one action. */
    public static void registerReceiver(String action, LocalBroadcastManager manager, BroadcastReceiver receiver) {
        manager.registerReceiver(receiver, new IntentFilter(action));
    }
}
