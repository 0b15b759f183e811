/*
 * Shows a full-screen lock overlay over every app until the user types the stored unlock password.
 * onCreate registers the power-menu receiver for the service's whole life. Each onStartCommand
 * either ends the lock, when no password is stored, or builds a new overlay. A correct password
 * clears the lock state and stops the service, and onDestroy then detaches the overlay. On a start
 * that follows boot, it also launches the app's other services while the lock is set.
 */
package com.welrozo.mobilesecurity.antitheft.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import app.context.LocaleHelper;
import app.log.VmsLog;

import com.welrozo.mobilesecurity.Boot;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antimalware.PackageReceiverService;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.antitheft.receivers.DisablePowerOptionsReceiver;

public class LockService extends Service {
  /**
   * Holds the overlay currently attached to the window manager, or null. A new start replaces it;
   * onDestroy and the no-password branch remove it.
   */
  public View view;

  @Override
  public IBinder onBind(Intent arg0) {
    return null;
  }

  /** Closes the power menu while the lock is shown (the system delivers this only to registered receivers). */
  final DisablePowerOptionsReceiver powerOptionsReceiver = new DisablePowerOptionsReceiver();

  @Override
  public void onCreate() {
    super.onCreate();
    registerReceiver(powerOptionsReceiver, new IntentFilter(DisablePowerOptionsReceiver.CLOSE_SYSTEM_DIALOGS));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The receiver is unregistered first, matching its registration in onCreate.
    unregisterReceiver(powerOptionsReceiver);
    VmsLog.logDebug("LockService onDestroy");
    if (view != null) {
      WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
      wm.removeView(view);
      view = null;
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      PackageReceiverService.startForegroundNotification(getApplicationContext(), this);
    }

    final Context ctx = LocaleHelper.wrapSavedLocale(LockService.this);
    final WindowManager wm;
    VmsLog.logDebug("LockService onStart");
    String unlockKey = AntiTheftConfig.getConfig(ctx).getUnlockPass();
    // A null or empty password ends the lock: any overlay is removed, the lock flag is cleared and
    // the service stops itself.
    if (unlockKey == null || "".equals(unlockKey)) {
      if (view != null) {
        WindowManager wmm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wmm.removeView(view);
        view = null;
      }

      AntiTheftConfig.getConfig(ctx).setLock(false);
      stopSelf();
    } else {
      wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
      LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // A start while locked (a second LOCK, a boot start) replaces the overlay on screen, so
      // only one is ever shown and onDestroy removes it.
      if (view != null) {
        wm.removeView(view);
      }
      view = inflater.inflate(R.layout.activity_antitheft_lock_device, null);

      final EditText editText = (EditText) view.findViewById(R.id.edt_lock_password);
      Button button = (Button) view.findViewById(R.id.btn_unlock);
      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          try {

            // The password is read again at click time, so one changed while the overlay is up
            // takes effect. If it is null, equals throws, the catch logs it and the overlay stays.
            String unlock = AntiTheftConfig.getConfig(ctx).getUnlockPass();
            String key = editText.getText().toString().trim();
            VmsLog.logDebug("unlock attempt");
            // Exact, case-sensitive match against the trimmed input. The lock flag and password
            // are cleared before stopSelf, and onDestroy then removes the overlay.
            if (unlock.equals(key)) {
              AntiTheftConfig.getConfig(ctx).setLock(false);
              AntiTheftConfig.getConfig(ctx).deleteUnlockPass();
              new Thread() {
                @Override
                public void run() {
                  LockService.this.stopSelf();
                }
              }.start();
            } else {
              // A wrong entry only empties the field.
              editText.setText("");
            }

          } catch (Exception e) {
            VmsLog.logDebugWithTag("LOCK", e.toString());
          }
        }

      });

      // Hides the status and navigation bars behind the overlay. In non-sticky immersive mode, an
      // edge swipe brings them back and clears these flags.
      int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
      view.setSystemUiVisibility(uiFlags);

      WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
      lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
      lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
      lp.format = PixelFormat.TRANSLUCENT;
      lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
          WindowManager.LayoutParams.FLAG_FULLSCREEN;
      // Uses TYPE_SYSTEM_ERROR up to API 25. From API 26, apps must use TYPE_APPLICATION_OVERLAY
      // for windows drawn over other apps.
      lp.type = Build.VERSION.SDK_INT <= 25 ? WindowManager.LayoutParams.TYPE_SYSTEM_ERROR :
          WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

      wm.addView(view, lp);
    }
    // This runs after either branch, but only when the lock is still set and the start carried
    // BOOT_COMPLETE=true.
    if(AntiTheftConfig.getConfig(ctx).isLockSet() && intent.getBooleanExtra("BOOT_COMPLETE", false)){
      Boot.startServices(this);
    }
    // With START_NOT_STICKY the system does not recreate the service after its process is killed;
    // the overlay returns only on an explicit start.
    return START_NOT_STICKY;
  }
}
