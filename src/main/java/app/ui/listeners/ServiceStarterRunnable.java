/*
 * Asks UpdateActivity's isMyServiceRunning first, so repeated runs do not start SuperScanService a
 * second time.
 */
package app.ui.listeners;

import android.content.Intent;

import com.welrozo.mobilesecurity.antimalware.SuperScanService;

/**
 * Starts SuperScanService if it is not already running.
 */
public class ServiceStarterRunnable implements Runnable {

  public final UpdateActivity activity;

  public ServiceStarterRunnable(UpdateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if(!activity.isMyServiceRunning(SuperScanService.class)) {
      // From Android O on, a service started from the background must be started as a foreground
      // service, which then has to call startForeground promptly. Older versions use startService.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        activity.startForegroundService(new Intent(activity.getApplicationContext(), SuperScanService.class));
      }else {
        activity.startService(new Intent(activity.getApplicationContext(), SuperScanService.class));
      }
    }
  }
}
