package app.common.core.ui;

import app.ui.ShowOnAnimationStart;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;

/**
 * Shows the create-password layout as its slide-in animation starts.
 */
public class AntiTheftRegisterShowListener extends ShowOnAnimationStart {
  public AntiTheftRegisterShowListener(AntiTheftLoginActivity owner) {
    super(owner.layoutCreatePassword);
  }
}
