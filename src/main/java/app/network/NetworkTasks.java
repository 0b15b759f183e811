package app.network;


import com.welrozo.mobilesecurity.MSApplication;
import com.welrozo.mobilesecurity.util.GetServerTimeService;
import app.util2.AppUtils;

/**
 * Work that waits for connectivity. NetworkListener calls onConnected whenever Wi-Fi or mobile
 * data comes up.
 */
public class NetworkTasks {

    /**
     * Refreshes the server time (the clock-rollback guard "dd") once it is older than three
     * minutes; only for a ready (registered) app.
     */
    public static void onConnected() {
        MSApplication app = MSApplication.instance;
        if (app != null && AppUtils.isAppReady(app)) {
            GetServerTimeService.startIfStale(app);
        }
    }
}
