package app.shared.core.ui;

import app.ui.ShowOnAnimationStart;
import com.welrozo.mobilesecurity.ui.LoginActivity;

/**
 * Shows the login layout as its slide-in animation starts.
 */
public class LoginFormShowListener extends ShowOnAnimationStart {
  public LoginFormShowListener(LoginActivity owner) {
    super(owner.layoutLogin);
  }
}
