/*
 * Debounced click handler that moves the registration activity on through its nextStep1 method;
 * the base class drops repeat taps that come before the previous click is handled.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.RegisterActivity;
import com.welrozo.mobilesecurity.ui.RegisterActivity$$ViewBinder;

public class NextStep1Click extends DebouncingOnClickListener {
  public final RegisterActivity activity;

  public NextStep1Click(RegisterActivity$$ViewBinder targetBinder, RegisterActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View p0) {
    this.activity.nextStep1();
  }
}
