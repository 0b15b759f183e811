/*
 * Runnable for a successful anti-theft login. It hides the progress indicator, records the login
 * time in AntiTheftConfig using the thread's context, then returns RESULT_OK and closes the
 * activity.
 */
package app.ui.listeners;

import android.content.Context;

import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;

public class AntiTheftLoginSuccessRunnable implements Runnable {

  public final AntiTheftLoginActivity.RequestThread owner;

  public AntiTheftLoginSuccessRunnable(AntiTheftLoginActivity.RequestThread owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    AntiTheftLoginActivity.hideProgressOf(owner.outer);
    Context context = AntiTheftLoginActivity.RequestThread.getContext(owner);
    AntiTheftConfig.getConfig(context)
        .setLastTimeLogin();
    // The result is set before finish so that the caller's onActivityResult receives RESULT_OK.
    owner.outer.setResult(AntiTheftLoginActivity.RESULT_OK);
    owner.outer.finish();
  }
}
