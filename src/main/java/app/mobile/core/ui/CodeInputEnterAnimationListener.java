package app.mobile.core.ui;

import app.ui.ShowOnAnimationStart;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;

/**
 * Shows the code-input layout as its slide-in animation starts.
 */
public class CodeInputEnterAnimationListener extends ShowOnAnimationStart {
  public CodeInputEnterAnimationListener(AntiTheftLoginFragment owner) {
    super(owner.layoutInputCode);
  }
}
