package app.mobile.core.ui;

import app.ui.ShowOnAnimationStart;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;

/**
 * Shows the create-password layout as its slide-in animation starts.
 */
public class CreatePasswordEnterAnimationListener extends ShowOnAnimationStart {
  public CreatePasswordEnterAnimationListener(AntiTheftLoginFragment owner) {
    super(owner.layoutCreatePassword);
  }
}
