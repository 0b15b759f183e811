/*
 * Debounced click handler that calls nextStep2 on the registration activity it holds; the
 * debouncing base class drops taps that come before the previous click is handled.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.RegisterActivity;
import com.welrozo.mobilesecurity.ui.RegisterActivity$$ViewBinder;

public class RegisterNextClick extends DebouncingOnClickListener {
  public final RegisterActivity activity;

  public RegisterNextClick(RegisterActivity$$ViewBinder targetBinder, RegisterActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View p0) {
   this.activity.nextStep2();
  }
}
