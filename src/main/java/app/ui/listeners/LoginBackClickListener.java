/*
 * Debounced click handler for the login screen's back control. It calls the activity's back()
 * method, not the system back handling.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.LoginActivity;
import com.welrozo.mobilesecurity.ui.LoginActivity$$ViewBinder;

/**
 * DebouncingOnClickListener drops more clicks until the main thread has handled its next message,
 * so a quick double tap runs doClick only once.
 */
public class LoginBackClickListener extends DebouncingOnClickListener {
  public final LoginActivity activity;

  public LoginBackClickListener(LoginActivity$$ViewBinder viewBinder,
      final LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.back();
  }
}
