/*
 * Runnable created for the anti-theft login request thread. It shows an error message as a long
 * toast, using the thread's context, then hides the progress indicator of the owning activity.
 */
package app.ui.listeners;

import android.content.Context;
import android.widget.Toast;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;

public class ShowLoginErrorRunnable implements Runnable {

  public final AntiTheftLoginActivity.RequestThread owner;
  public final String message;

  public ShowLoginErrorRunnable(AntiTheftLoginActivity.RequestThread owner, String message) {
    this.owner = owner;
    this.message = message;
  }

  @Override
  public void run() {
    Context context = AntiTheftLoginActivity.RequestThread.getContext(owner);
    Toast.makeText(context, message, Toast.LENGTH_LONG)
        .show();
    // Hiding the progress after the toast ensures no spinner is left after a failed request.
    AntiTheftLoginActivity.hideProgressOf(owner.outer);
  }
}
