package app.common.core.ui;

import app.ui.ShowOnAnimationStart;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;

/**
 * Shows the code-input layout as its slide-in animation starts.
 */
public class AntiTheftCodeShowListener extends ShowOnAnimationStart {
  public AntiTheftCodeShowListener(AntiTheftLoginActivity owner) {
    super(owner.layoutInputCode);
  }
}
