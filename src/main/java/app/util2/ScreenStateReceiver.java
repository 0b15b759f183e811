/*
 * Starts a fresh detector thread on the service when the screen turns off, and stops it on any
 * other received action.
 */
package app.util2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrozo.mobilesecurity.util.ProtectedAppDetectingService;

public class ScreenStateReceiver extends BroadcastReceiver {
    public final ProtectedAppDetectingService service;

    public ScreenStateReceiver(ProtectedAppDetectingService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }

        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // Any running thread is interrupted before it is replaced, so the field holds at most
            // one thread.
            if (service.thread != null) {
                service.thread.interrupt();
            }
            service.thread = service.new DetectorThread();
            service.thread.start();
        } else if (service.thread != null) {
            // The field is cleared after requestStop so that the next screen-off starts a new
            // thread.
            service.thread.requestStop();
            service.thread = null;
        }
    }
}
