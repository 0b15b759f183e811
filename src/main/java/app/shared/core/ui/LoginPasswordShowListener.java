package app.shared.core.ui;

import app.ui.ShowOnAnimationStart;
import com.welrozo.mobilesecurity.ui.LoginActivity;

/**
 * Shows the create-password layout as its slide-in animation starts.
 */
public class LoginPasswordShowListener extends ShowOnAnimationStart {
  public LoginPasswordShowListener(LoginActivity owner) {
    super(owner.layoutCreatePassword);
  }
}
