/*
 * Debounced click handler for the login screen's forgot-password control. A rapid double tap
 * reaches forgotPassword only once, because later clicks are dropped until the main thread runs
 * again.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.LoginActivity;
import com.welrozo.mobilesecurity.ui.LoginActivity$$ViewBinder;

public class LoginForgotClickListener extends DebouncingOnClickListener {
  public final LoginActivity activity;

  public LoginForgotClickListener(LoginActivity$$ViewBinder viewBinder,
      final LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.forgotPassword();
  }
}
