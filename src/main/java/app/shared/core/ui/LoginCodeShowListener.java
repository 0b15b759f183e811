package app.shared.core.ui;

import app.ui.ShowOnAnimationStart;
import com.welrozo.mobilesecurity.ui.LoginActivity;

/**
 * Shows the code-input layout as its slide-in animation starts.
 */
public class LoginCodeShowListener extends ShowOnAnimationStart {
  public LoginCodeShowListener(LoginActivity owner) {
    super(owner.layoutInputCode);
  }
}
