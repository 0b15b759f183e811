/*
 * Runnable created for an anti-theft login request thread that, when run, hides the progress
 * indicator of the thread's owning activity.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;

public class AntiTheftLoginRunnable implements Runnable {

  public final AntiTheftLoginActivity.RequestThread owner;

  public AntiTheftLoginRunnable(AntiTheftLoginActivity.RequestThread owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    AntiTheftLoginActivity.hideProgressOf(owner.outer);
  }
}
