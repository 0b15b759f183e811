/*
 * Runnable created for the login request task. It shows the given message as a long toast, using
 * the task's context, then dismisses the progress dialog of the task's owning login activity.
 */
package app.ui.listeners;

import android.content.Context;
import android.widget.Toast;

import com.welrozo.mobilesecurity.ui.LoginActivity;

public class LoginToastRunnable implements Runnable {

  public final LoginActivity.RequestTask owner;
  public final String message;

  public LoginToastRunnable(LoginActivity.RequestTask owner, String message) {
    this.owner = owner;
    this.message = message;
  }

  @Override
  public void run() {
    Context context = LoginActivity.RequestTask.getContext(this.owner);
    Toast.makeText(context, message, Toast.LENGTH_LONG)
        .show();
    LoginActivity.dismissProgressFor(owner.outer);
  }
}
