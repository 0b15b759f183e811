package app.common.core.ui;

import app.ui.ShowOnAnimationStart;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;

/**
 * Shows the login layout as its slide-in animation starts.
 */
public class AntiTheftLoginShowListener extends ShowOnAnimationStart {
  public AntiTheftLoginShowListener(AntiTheftLoginActivity owner) {
    super(owner.layoutLogin);
  }
}
