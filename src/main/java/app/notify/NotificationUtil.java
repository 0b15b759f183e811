/*
 * Static helpers that cancel a notification by id and start the scan-status notification thread.
 */
package app.notify;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtil {
    private static final String TAG = NotificationUtil.class.getSimpleName();

    @SuppressWarnings("unused")
    public static void cancelNotification(Context context, int id) {
        NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mgr.cancel(id);
    }

    public static void startScan(boolean showMsgInThread) {
        // The flag becomes ScanNotifyThread.detailed, which chooses the in-progress message over
        // the finished one. The thread is started but not joined.
        new ScanNotifyThread(showMsgInThread).start();
    }
}
