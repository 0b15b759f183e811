/*
 * Watches window-state changes across the device. When the Settings device-admin screen opens
 * while this app's admin is active and the app is registered, it puts LoginActivity on top and
 * sends a local finish broadcast. The static lastPkg skips repeat events for the same window, and
 * an ACCESSIBILITY_ON preference can switch the handling off.
 */
package com.welrozo.mobilesecurity.antitheft.services;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.view.accessibility.AccessibilityEvent;

import app.util2.AppUtils;
import app.log.VmsLog;
import app.util2.PrefsStore;
import app.util2.TrialManager;

import com.crashlytics.android.Crashlytics;
import com.welrozo.mobilesecurity.antitheft.backwardcompatibility.FroyoSupport;
import com.welrozo.mobilesecurity.ui.LoginActivity;

public class MSAccessibility extends AccessibilityService {
  /**
   * Holds the package:class key of the last handled window from another app. It is static, and
   * events that repeat it are skipped.
   */
  public static String lastPkg = "";
  /**
   * True when the latest handled window belongs to this app.
   */
  public static boolean isPkgPass;
  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onAccessibilityEvent(AccessibilityEvent event) {

    if (event != null && event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
      String pkgname = null;
      String packageName = null;

      try {
        pkgname = (event.getPackageName() != null ? event.getPackageName().toString() : null);

        // Key of the form "package:class"
        packageName = pkgname + ":" + (event.getClassName() != null ? event.getClassName().toString() : null);
      } catch (Exception e) {
      }

      // Events with no package are dropped. A missing class name still gives a key ending in
      // "null".
      if (pkgname == null) {
        return;
      }

      try {
        VmsLog.logDebugWithTag("xxxxxx", packageName);

        boolean accessibilityOn = false;
        try {
          // Defaults to true when unset. If reading fails, accessibilityOn stays false and the
          // event is ignored.
          accessibilityOn = (Boolean) PrefsStore.getValueWithContext("ACCESSIBILITY_ON", true, MSAccessibility.this);
        } catch (Exception e) {
          //No accessibility control
        }
        if (lastPkg.equals(packageName) || !accessibilityOn) {

          return;
        }
        isPkgPass = pkgname.equals(getPackageName());
        TrialManager.getLicenseStatus(this);
        boolean isRegistered = AppUtils.isRegistered(this);

        // Fires only for the Settings DeviceAdminAdd screen, and only while the admin is active
        // and the app is registered.
        if (packageName.equals("com.android.settings:com.android.settings.DeviceAdminAdd") &&
            FroyoSupport.getInstance(this).isAdminActive() && isRegistered) {
          Intent i = new Intent(getApplicationContext(), LoginActivity.class);
          i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
          getApplicationContext().startActivity(i);
          LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.welrozo.mobilesecurity.ACTION_FINISH"));

        }

        // Windows from this app leave lastPkg unchanged.
        if (!pkgname.equals(getPackageName())) {
          lastPkg = packageName;
        }
      } catch (Exception e) {
        VmsLog.logException(e);
        Crashlytics.log("MSAccessibility.onAccessibilityEvent exceptions : " + e.toString());
      }
    }
  }

  @Override
  public void onInterrupt() {
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onServiceConnected() {
    super.onServiceConnected();
    AccessibilityServiceInfo info = new AccessibilityServiceInfo();
    // Asks only for window-state changes, the same event type onAccessibilityEvent filters on.
    info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
    info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
    if (Build.VERSION.SDK_INT >= 16) {
      info.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
    }

    setServiceInfo(info);
  }

}
