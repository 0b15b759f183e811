/*
 * Runnable that carries a code from an anti-theft login request thread and, when run, passes it to
 * setStepFor on the thread's owning activity.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;

public class AntiTheftLoginCodeRunnable implements Runnable {

  public final AntiTheftLoginActivity.RequestThread owner;
  public final int code;

  public AntiTheftLoginCodeRunnable(AntiTheftLoginActivity.RequestThread owner, int code) {
    this.owner = owner;
    this.code = code;
  }

  @Override
  public void run() {
    AntiTheftLoginActivity.setStepFor(owner.outer, code);
  }
}
