/*
 * Debounced click handler that calls nextStep2 on the anti-theft login activity it holds; the base
 * class ignores taps that arrive while an earlier click is still being handled.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity$$ViewBinder;

public class NextStep2Click  extends DebouncingOnClickListener {
  public final AntiTheftLoginActivity activity;

  public NextStep2Click(AntiTheftLoginActivity$$ViewBinder targetBinder, AntiTheftLoginActivity act){
  this.activity = act;
  }

  @Override public void doClick(View p0) {
    this.activity.nextStep2();
  }
}
