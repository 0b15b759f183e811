/*
 * Debounced click handler that asks the anti-theft login activity to request a code; taps that
 * come before the previous click is handled are dropped by the base class.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity$$ViewBinder;

public class RequestCodeClick extends DebouncingOnClickListener {
  public final AntiTheftLoginActivity activity;

  public RequestCodeClick(AntiTheftLoginActivity$$ViewBinder targetBinder, AntiTheftLoginActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View p0) {
    activity.requestCode();
  }
}
