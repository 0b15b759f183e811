/*
 * Runnable created for an anti-theft login request thread that, when run, shows the progress
 * indicator of the thread's owning activity.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;

public class AntiTheftSyncRunnable implements Runnable {

  public final AntiTheftLoginActivity.RequestThread owner;

  public AntiTheftSyncRunnable(AntiTheftLoginActivity.RequestThread owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    AntiTheftLoginActivity.showProgressOf(owner.outer);
  }
}
