package app.mobile.core.ui;

import app.ui.ShowOnAnimationStart;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;

/**
 * Shows the login layout as its slide-in animation starts.
 */
public class LoginEnterAnimationListener extends ShowOnAnimationStart {
  public LoginEnterAnimationListener(AntiTheftLoginFragment owner) {
    super(owner.layoutLogin);
  }
}
