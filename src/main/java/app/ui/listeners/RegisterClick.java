/*
 * Debounced click handler that calls register on the anti-theft login activity it holds; taps
 * repeated before the previous click is handled are ignored by the base class.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity$$ViewBinder;

public class RegisterClick extends DebouncingOnClickListener {
  public final AntiTheftLoginActivity activity;

  public RegisterClick(AntiTheftLoginActivity$$ViewBinder targetBinder, AntiTheftLoginActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View p0) {
    this.activity.register();
  }
}
